package com.hd.ads;

import java.util.TimerTask;

class SplashTimeoutTask extends TimerTask{
	final SplashHandler handler;

	SplashTimeoutTask(SplashHandler handler) {
		this.handler = handler;
	}

	/**
	 * Runs on the Timer thread. It does nothing if a listener callback already left the splash.
	 */
	public void run() {
		if(!TTPK.mainActivityInvoked) {
			TTPK.mainActivityInvoked = true;
		    TTPK.startMainActivity(TTPK.kaipingActivity, TTPK.kaipingNextClass);
		}
	}
}
