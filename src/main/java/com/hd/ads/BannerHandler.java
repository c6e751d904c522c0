/*
 * Shows a GDT banner when TTPK.handler_banner receives message 1. While the ad-open flag is false,
 * it re-posts itself every 5 s until banner_check_time_max (60 s) has passed since adBannerAdd
 * stamped banner_check_time_start. Once the flag is true, it builds a full-screen RelativeLayout
 * holding a BannerView pinned to the bottom or top, loads an ad and sets isBanner. BannerListener
 * clears that state on failure and re-posts the message.
 */
package com.hd.ads;

import android.os.Handler;
import android.os.Message;
import android.widget.RelativeLayout;

import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.BannerView;

class BannerHandler extends Handler {
    
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                {
                    if(! TTPK.checkAdOpen0()) {
                        // Also gives up if the clock went backwards, because checkOverTime0 is
                        // true whenever start is later than now.
                        if (TTPK.checkOverTime0(TTPK.banner_check_time_start, System.currentTimeMillis(), TTPK.banner_check_time_max)) return;
                        TTPK.handler_banner.sendEmptyMessageDelayed(1, 5000);
                        break;
                    }
                    
                    // Guards against loading twice; isBanner stays true until adBannerRemove
                    // clears it.
                    if(!TTPK.isBanner) {
                        // After adBannerRemove both views are null, so a retry from onNoAD
                        // rebuilds them here.
                        if (TTPK.bnvLayout == null) {
                            // Only the first attempt reports "request": adBannerAdd resets the
                            // count to 0, and each onNoAD raises it before retrying.
                            if (TTPK.banner_req_count == 0) TTPK
                                    .onClickEvent(0, "request");
                            TTPK.bnvLayout = new RelativeLayout(TTPK.bannerActivity);
                            TTPK.bannerActivity.addContentView(TTPK.bnvLayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                            TTPK.bnv = new BannerView(TTPK.bannerActivity, ADSize.BANNER, TTPK.HH_GDT_APP_KEY, TTPK.HH_GDT_BN_ID);
                            TTPK.bnv.setRefresh(20); // 设置下次刷新时间间隔
                            TTPK.bnv.setADListener(new BannerListener(this));
                            RelativeLayout.LayoutParams viewLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            // A position of 0 means the bottom; any other value means the top.
                            if (TTPK.banner_pos == 0) {
                                viewLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                            }
                            else {
                                viewLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            }
                            TTPK.bnvLayout.addView(TTPK.bnv, viewLp);
                        }
                        
                        TTPK.bnv.loadAD();
                        TTPK.isBanner = true;
                    }
                }
                break;
            default:
                break;
        }
        
    }

}
