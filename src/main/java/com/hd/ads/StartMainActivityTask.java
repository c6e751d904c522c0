/*
 * Initialises HDTool with the application context, opens the next activity from the given activity
 * and finishes it, then clears TTPK's references to the splash activity, its view and inActivity.
 */
package com.hd.ads;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.android.stk.HDTool;

class StartMainActivityTask implements Runnable {
	private final Activity activity;
	private final Class nextClass;
	StartMainActivityTask(Activity activity, Class nextClass) {
		this.activity = activity;
		this.nextClass = nextClass;
	}
	public void run() {
		Log.i("tagsms", "-------startMainActivity---run()-");
		
		HDTool.init(activity.getApplicationContext());
        Intent intent = new Intent(activity, nextClass);
        activity.startActivity(intent);
        activity.finish();
        
        // The references are cleared only after startActivity and finish have used the activity.
        TTPK.kaipingActivity = null;
        TTPK.kaipingView = null;
        TTPK.inActivity = null;
	}
}
