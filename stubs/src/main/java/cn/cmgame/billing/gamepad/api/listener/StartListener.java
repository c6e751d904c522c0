/* Stand-in for the billing SDK (a billing service that can't be had here): logs each ad log it receives. */
package cn.cmgame.billing.gamepad.api.listener;

import android.util.Log;

public class StartListener {
    public static void saveAdLogInfo(int type, int code) {
        Log.i("StartListener", "saveAdLogInfo " + type + " " + code);
    }
}
