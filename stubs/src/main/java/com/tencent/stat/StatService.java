/* Stand-in for the stats SDK (a stats service that can't be had here): logs each event it receives. */
package com.tencent.stat;

import android.content.Context;
import android.util.Log;

import java.util.Properties;

public class StatService {
    public static void trackCustomKVEvent(Context context, String eventId, Properties props) {
        Log.i("StatService", "trackCustomKVEvent " + eventId + " " + props);
    }
}
