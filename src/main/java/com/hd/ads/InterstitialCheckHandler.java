package com.hd.ads;

import android.os.Handler;
import android.os.Message;

import com.qq.e.ads.interstitial.InterstitialAD;

/**
 * Polls on message 1 until the interstitial is switched on or the check window runs out. On the
 * first pass it builds and loads the ad, and on later passes it reloads the existing object.
 */
class InterstitialCheckHandler extends Handler {
    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
        case 1:
            if(!TTPK.checkAdOpen1()){
                // Keeps re-posting every 3000 ms until checkOverTime1 says the window has passed,
                // then stops polling silently.
                if(!TTPK.checkOverTime1(TTPK.interval_check_time_start, System.currentTimeMillis(), TTPK.interval_check_time_max)){
                    TTPK.handler_interval.sendEmptyMessageDelayed(1,3000);
                }

            }
            else {
                // With no paused activity there is nowhere to attach the ad, so nothing happens
                // and polling is not re-posted.
                if(TTPK.pause_activity!=null){

                    if(TTPK.ins_interAd==null){
                        //show ad
                        TTPK.onClickEvent(1, "request");
                        TTPK.ins_interAd = new InterstitialAD(TTPK.pause_activity, TTPK.HH_GDT_APP_KEY, TTPK.HH_GDT_CP_ID);
                        TTPK.ins_interAd.setADListener(new InterstitialAdListener(this));
                        TTPK.ins_interAd.loadAD();
                    }
                    else{//already have the object just load ad
                        TTPK.ins_interAd.loadAD();
                    }

                }
            }
            break;
        }
    }
}
