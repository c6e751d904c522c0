/*
 * Reads and writes booleans in one private shared-preferences file. SS sets the ad flag through
 * putBoolean2, and the ad code reads it back through getBoolean.
 */
package com.android.stk.util;

import android.content.Context;
import android.content.SharedPreferences;

public class Prefs {
    public static final String keyIsShowBaiduAd = "isShowBaiduAd";
    private static final String NAME = "stk_prefs";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean2(Context context, String key, boolean value) {
        // commit writes to storage before returning, rather than in the background.
        prefs(context).edit().putBoolean(key, value).commit();
    }
}
