package com.hd.ads;

import android.util.Log;

import com.qq.e.ads.banner.AbstractBannerADListener;

class BannerListener extends AbstractBannerADListener {

    final BannerHandler bannerHandler;
    
    BannerListener (BannerHandler handler) {
        bannerHandler = handler;
    }
    
    @Override
    public void onADClicked() {
        Log.i("tagsms", "ONBanner Click");
        TTPK.onClickEvent(0, "click");
    }

    @Override
    public void onADReceiv() {
        Log.i("tagsms", "ONBannerReceive");
        TTPK.onClickEvent(0, "show");
    }

    /**
     * adBannerRemove detaches and drops the banner and clears the flag, so the next message builds
     * a new one. The post-increment retries for counts 0, 1 and 2, giving three retries 5 s apart,
     * then reports "fail".
     */
    @Override
    public void onNoAD(int errorCode) {
        Log.i("tagsms", "BannerNoADCode=" + errorCode);
        TTPK.adBannerRemove();
        if (TTPK.banner_req_count++ < TTPK.banner_req_max) TTPK.handler_banner.sendEmptyMessageDelayed(1, 5000);
        else TTPK.onClickEvent(0, "fail");
    }

}
