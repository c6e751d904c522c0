/* Stand-in for the GDT ad SDK (an ad service that can't be had here): what a banner reports. */
package com.qq.e.ads.banner;

public abstract class AbstractBannerADListener {
    public abstract void onNoAD(int errorCode);

    public abstract void onADReceiv();

    public void onADClicked() {
    }
}
