/*
 * Logs the reporter's ad id and state on its own thread, then runs the reporter's report there.
 */
package com.hd.ads;

import android.util.Log;

class StatEventThread extends Thread {
	final StatEventReporter owner;
	StatEventThread(StatEventReporter owner){
		this.owner = owner;
	}
	public void run() {
        Log.i("tagsms", "Tj------onClickEvent: adId:"+owner.adId+" clickState:"+owner.clickState);
        
        owner.report();
	}
}
