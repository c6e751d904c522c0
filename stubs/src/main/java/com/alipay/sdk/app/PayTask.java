/*
 * Stand-in for the Alipay SDK (a billing service that can't be had here). pay answers unpaid
 * (6001) unless a test's own call to setPaid(true) makes it pay (9000).
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static volatile boolean paid;

    /** For tests only. */
    public static void setPaid(boolean value) {
        paid = value;
    }

    /**
     * The activity is ignored here, whereas Alipay's PayTask shows its pay screen over it.
     */
    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo) {
        if (paid) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
        }
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
