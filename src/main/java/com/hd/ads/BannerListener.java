package com.hd.ads;

import android.util.Log;
import android.view.ViewGroup;

import com.qq.e.ads.banner.AbstractBannerADListener;

class BannerListener extends AbstractBannerADListener {

    final BannerHandler bannerHandler;
    
    BannerListener (BannerHandler hander) {
        bannerHandler = hander;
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
     * Detaching and dropping the layout and clearing the flag make the next message build a new
     * banner. The post-increment retries for counts 0, 1 and 2, giving three retries 5 s apart,
     * then reports "fail".
     */
    @Override
    public void onNoAD(int arg0) {
        Log.i("tagsms", "BannerNoADCode=" + arg0);
        if (TTPK.bnvLayout != null && TTPK.bnvLayout.getParent() != null)
            ((ViewGroup) TTPK.bnvLayout.getParent()).removeView(TTPK.bnvLayout);
        TTPK.bnvLayout = null;
        TTPK.isBanner = false;
        if (TTPK.banner_req_count++ < TTPK.banner_req_max) TTPK.hander_banner.sendEmptyMessageDelayed(1, 5000);
        else TTPK.onClickEvent(0, "fail");
    }

}
