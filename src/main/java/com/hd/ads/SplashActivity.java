/*
 * Launcher activity that records itself in a static field, prepares TTPK and hands off to
 * SplashAdLoader. AdJobsTest shows that the loader starts the game after the ad, or after three
 * seconds when ads are off.
 */
package com.hd.ads;

import android.app.Activity;
import android.os.Bundle;

/**
 * The game's launcher: shows the splash ad, then starts the activity named by hh_main_class.
 */
public class SplashActivity extends Activity {
    /**
     * Static reference to the latest splash created, set before TTPK.init runs.
     */
    static SplashActivity ins;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ins = this;
        // TTPK's handlers are created here, on the main thread.
        TTPK.init(this);
        new SplashAdLoader(this, getString(R.string.hh_main_class)).start();
    }
}
