/*
 * Runs the splash screen on message 1. While the splash ad switch is off it checks again every 100
 * ms; once the time since TTPK.kaiping_time_start exceeds TTPK.kaiping_time_max, it reports
 * overtime and opens TTPK.kaipingNextClass. When the switch is on, it builds the container layout,
 * creates the SplashAD with a SplashListener and starts a timer task that leaves the splash after
 * TTPK.WAIT_TIME.
 */
package com.hd.ads;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.RelativeLayout;

import com.android.stk.HDTool;
import com.qq.e.ads.splash.SplashAD;

import java.util.Timer;

class SplashHandler extends Handler {
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (!TTPK.checkAdOpen2()) {
				//超时
				if(System.currentTimeMillis()-TTPK.kaiping_time_start>TTPK.kaiping_time_max){
					// Without a next class, nothing is posted here, so polling ends and the splash
					// stays on screen.
					if(TTPK.kaipingNextClass != null){
						TTPK.onClickEvent(2, "overtime");
						//如果接口未返回,开机广告隐藏,进入主页
				        HDTool.init(TTPK.kaipingActivity.getApplicationContext());
				        TTPK.kaipingActivity.startActivity(new Intent(TTPK.kaipingActivity, TTPK.kaipingNextClass));
				        TTPK.kaipingActivity.finish();
				        // Both references are cleared once the activity has finished.
				        TTPK.kaipingView = null;
                        TTPK.kaipingActivity = null;
					}
				}else{
					TTPK.handler_kaiping.sendEmptyMessageDelayed(1, 100);
				}
			} else {
				// The null check stops a repeated message 1 from building a second splash ad.
				if (TTPK.kaipingView == null) {
					TTPK.onClickEvent(2, "request");
					TTPK.kaipingView = new RelativeLayout(TTPK.kaipingActivity);
					TTPK.kaipingActivity.setContentView(TTPK.kaipingView);
                    RelativeLayout countdownView = new RelativeLayout(TTPK.kaipingActivity);
                    RelativeLayout.LayoutParams countdownParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT);
                    countdownParams.addRule(RelativeLayout.ABOVE, 101);
                    TTPK.kaipingView.addView(countdownView,countdownParams);
					Log.i("tagsms", "GDT HH_GDT_APP_KEY = " + TTPK.HH_GDT_APP_KEY);
					Log.i("tagsms", "GDT bid = " +  TTPK.HH_GDT_KP_ID);
					TTPK.splashAD = new SplashAD(TTPK.kaipingActivity, 
					                     TTPK.kaipingView, 
					                     TTPK.HH_GDT_APP_KEY, 
					                     TTPK.HH_GDT_KP_ID, 
					                     new SplashListener(this));
					
					// This is the fallback exit if no listener callback leaves the splash within
					// TTPK.WAIT_TIME.
					TTPK.waitTimer = new Timer();
				    TTPK.waitTimer.schedule(new SplashTimeoutTask(this), TTPK.WAIT_TIME);
				}
			}
			break;
		}
	}
}
