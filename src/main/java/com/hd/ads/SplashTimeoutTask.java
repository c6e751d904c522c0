package com.hd.ads;

import java.util.TimerTask;

class SplashTimeoutTask extends TimerTask{
	final SplashHandler handler;

	SplashTimeoutTask(SplashHandler handler) {
		this.handler = handler;
	}

	/**
	 * Runs on the Timer thread. It does nothing if a listener callback already left the splash; the
	 * lock keeps a callback on the main thread from leaving it at the same time.
	 */
	public void run() {
		synchronized (TTPK.class) {
			if(!TTPK.mainActivityInvoked) {
				TTPK.mainActivityInvoked = true;
			    TTPK.startMainActivity(TTPK.kaipingActivity, TTPK.kaipingNextClass);
			}
		}
	}
}
