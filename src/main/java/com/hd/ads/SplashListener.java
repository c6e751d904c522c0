package com.hd.ads;

import android.util.Log;

import com.qq.e.ads.splash.SplashADListener;

/**
 * Dismissal, no-ad and the timeout task all race to leave the splash. mainActivityInvoked, read
 * and set under the TTPK lock, lets only the first of them call startMainActivity.
 */
class SplashListener implements SplashADListener {
	final SplashHandler handler;

	SplashListener(SplashHandler handler) {
		this.handler = handler;
	}

    @Override
	public void onADDismissed() {
		TTPK.onClickEvent(2, "close");
		Log.i("tagsms", "SplashADDismissed");
		synchronized (TTPK.class) {
			if(!TTPK.mainActivityInvoked) {
				TTPK.mainActivityInvoked = true;
				TTPK.startMainActivity(TTPK.kaipingActivity, TTPK.kaipingNextClass);
			}
		}
	}
	@Override
	public void onADPresent() {
		TTPK.onClickEvent(2, "show");
		Log.i("tagsms", "SplashADPresent");
	}
	@Override
	public void onNoAD(int ecode) {
		TTPK.onClickEvent(2, "fail");
		Log.i("tagsms", "LoadSplashADFail,ecode=" + ecode);
		synchronized (TTPK.class) {
			if(!TTPK.mainActivityInvoked) {
				TTPK.mainActivityInvoked = true;
			    TTPK.startMainActivity(TTPK.kaipingActivity, TTPK.kaipingNextClass);
			}
		}
	}
}
