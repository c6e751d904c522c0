/*
 * A service that cannot be bound and whose every start stores true under the ad flag in Prefs.
 * Nothing else changes when it runs.
 */
package com.hd.ads;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.android.stk.util.Prefs;

/**
 * Switches the ads on when it is started; TTPK's handlers wait for this flag.
 */
public class SS extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Prefs.putBoolean2(this, Prefs.keyIsShowBaiduAd, true);
        // Once the flag is written the service is not recreated if its process dies, and the
        // stored flag stays in preferences.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
