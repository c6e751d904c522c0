/*
 * Writes debug messages to the Android log under one fixed tag.
 */
package com.android.stk.util;

import android.util.Log;

public class Logger {
    private static final String TAG = "stk";

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }
}
