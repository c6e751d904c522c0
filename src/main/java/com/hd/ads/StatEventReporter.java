/*
 * Reports one ad event through two method handles passed in by reflection. The constructor starts
 * a StatEventThread, which calls report away from the caller's thread. report maps the ad type to
 * an event name and sends it with the state as a property. It then sends a numeric code for show
 * and click events.
 */
package com.hd.ads;

import android.app.Activity;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.Properties;

public class StatEventReporter {
	private Method statMethod = null;
	private Method codeReportMethod = null;
	private Activity activity;
	int adId;
	String clickState;
	public StatEventReporter(Method statMethod, Method codeReportMethod, Activity activity, int adId, String clickState){
		this.statMethod = statMethod;
		this.codeReportMethod = codeReportMethod;
		this.activity = activity;
		this.adId = adId;
		this.clickState = clickState;
		(new StatEventThread(this)).start();
	}
	/**
	 * Both reflective calls pass null as the target, so the methods must be static. Each call has
	 * its own try block, so a failure in the first still lets the second run.
	 */
	final void report(){
		// 0 banner, 1 interstitial, 2 splash, 3 native
		String eventId="gdt_nodef";
		// Example: adId 2 gives gdt_kaiping; any value outside 0 to 3 keeps gdt_nodef.
		if(adId==0)
			eventId="gdt_banner";
		else if(adId==1)
			eventId="gdt_chaping";
		else if(adId==2)
			eventId="gdt_kaiping";
		else if(adId==3)
			eventId="gdt_native";
		Properties props = new Properties();								
	    props.setProperty("state", clickState);
	    Log.i("tagsms", "onClickEvent-----");
	    try {
            if (null != statMethod){
                if(null != activity){
                    statMethod.invoke(null, activity, eventId, props);
                }
            }
            // This line is logged even when statMethod or activity is null and nothing was sent.
            Log.i("tagsms", "StatServiceClass onClickEvent = "+statMethod);
        } catch (Exception e) {
            Log.i("tagsms", "error = " + e.getMessage());
        }
	    // Only show and click map to a code. Any other state, such as close or fail, leaves -1 and
	    // skips the second call.
	    int eventCode = -1;
    	if(clickState.equals("show"))
    		eventCode = TTPK.MY_SHOW_AD;
    	else if(clickState.equals("click"))
    		eventCode = TTPK.MY_CLICK_AD;
    	try{
    		if(eventCode >= 0 && codeReportMethod != null){
    			codeReportMethod.invoke(null, eventCode, -7777);
    		}
    	}catch (Exception e) {
            Log.i("tagsms", "error = " + e.getMessage());
        }
	}
}
