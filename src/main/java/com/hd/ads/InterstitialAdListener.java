/*
 * Handles the interstitial ad's callbacks. Each click, close, show and failure is reported through
 * TTPK.onClickEvent with ad type 1, and click and close are also passed to TTPK.pause_listener
 * when one is set. A received ad is shown at once. A missing ad posts message 1 to
 * TTPK.handler_interval one second later, until the shared retry count reaches its maximum.
 */
package com.hd.ads;

import android.util.Log;

import com.qq.e.ads.interstitial.AbstractInterstitialADListener;

class InterstitialAdListener extends AbstractInterstitialADListener {
    final InterstitialCheckHandler handler;

    InterstitialAdListener(InterstitialCheckHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onADClicked() {
        Log.i("tagsms", "InterstitialAd Click");
        TTPK.onClickEvent(1, "click");
        if (TTPK.pause_listener != null) {
            TTPK.pause_listener.onAdClick();
        }
    }

    @Override
    public void onADClosed() {
        Log.i("tagsms", "InterstitialAd closed");
        TTPK.onClickEvent(1, "close");
        if (TTPK.pause_listener != null) {
            TTPK.pause_listener.onAdClosed();
        }
    }

    @Override
    public void onADReceive() {
        TTPK.ins_interAd.show();
        TTPK.onClickEvent(1, "show");
        Log.i("tagsms", "InterstitialAd show");
    }

    @Override
    public void onNoAD(int errorcode)
    {
        // The post-increment compares the old count. With a maximum of 3, counts 0, 1 and 2 retry,
        // and the fourth failure reports fail.
        if(TTPK.ins_interAd_req_count++<TTPK.ins_interAd_req_max){
            TTPK.handler_interval.sendEmptyMessageDelayed(1,1000);
        }else{
            TTPK.onClickEvent(1, "fail");
        }

        Log.i("tagsms", "LoadInterstitialAd Fail:" + errorcode);
    }
}
