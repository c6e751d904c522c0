/*
 * Gives the game one static call that starts the SS service, which turns the ad flag on.
 */
package com.android.stk;

import android.content.Context;
import android.content.Intent;

import com.hd.ads.SS;

public class HDTool {

    /**
     * Starts SS, which switches the ads on.
     */
    public static void init(Context context) {
        context.startService(new Intent(context, SS.class));
    }
}
