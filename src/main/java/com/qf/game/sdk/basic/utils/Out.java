/*
 * Thin wrappers that log info and debug lines under the SDK's own tag; QfPayTask uses them for its
 * request and failure lines.
 */
package com.qf.game.sdk.basic.utils;

import android.util.Log;

public class Out {
    private static final String TAG = "QfGameSdk";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
