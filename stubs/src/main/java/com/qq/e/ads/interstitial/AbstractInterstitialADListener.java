/* Stand-in for the GDT ad SDK (an ad service that can't be had here): what an interstitial reports. */
package com.qq.e.ads.interstitial;

public abstract class AbstractInterstitialADListener {
    public abstract void onADReceive();

    public abstract void onNoAD(int errorCode);

    public void onADClicked() {
    }

    public void onADClosed() {
    }
}
