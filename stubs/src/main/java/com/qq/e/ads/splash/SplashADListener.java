/* Stand-in for the GDT ad SDK (an ad service that can't be had here): what a splash ad reports. */
package com.qq.e.ads.splash;

public interface SplashADListener {
    void onADDismissed();

    void onADPresent();

    void onNoAD(int errorCode);
}
