/*
 * Background thread that resolves a class by name and starts the splash flow with
 * SplashActivity.ins; lookup failures are silently swallowed.
 */
package com.hd.ads;

class SplashAdLoader extends Thread {
	private final String splashClassName;
	final SplashActivity splashActivity;

	SplashAdLoader(SplashActivity activity, String className) {
		splashActivity = activity;
		splashClassName = className;
	}

	@Override
	public void run() {
		try {
			Class cla = Class.forName(splashClassName);

			if (cla != null) {
				TTPK.adSplashShow(SplashActivity.ins, cla);
			}
		} catch (Exception ex) {
		}

	}
}
