/*
 * Base class for the channel classes. The public init and startPayment calls pass their arguments
 * unchanged to the abstract doInit and doStartPayment that each subclass supplies. notifyFinished
 * is the one place that guards callbacks against null. onResume does nothing here, so a channel
 * may override it. The exit popup is shared by all channels and reports the choice through the
 * same callback shape.
 */
package com.qf.game.sdk.base.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.qf.game.sdk.base.GenericCallback;

/**
 * What every channel's QfGameCenterSub shares: the public calls of the game and the exit popup.
 */
public abstract class QfGameCenterBasic {

    public void init(Activity act, String appKey, String chargeKey, GenericCallback callback) {
        doInit(act, appKey, chargeKey, callback);
    }

    public void startPayment(Activity act, String orderId, int amount, String pltOrderId,
                             String extraData, GenericCallback callback) {
        doStartPayment(act, orderId, amount, pltOrderId, extraData, callback);
    }

    /**
     * Empty by default. AdChannelTest shows the ad channel's resumes showing ads, so that channel
     * overrides it.
     */
    public void onResume(Activity act) {
    }

    /**
     * Asks whether to leave the game: confirming calls back 0, cancelling 1.
     */
    public void openExitPopup(Activity act, final GenericCallback exitCallback) {
        new AlertDialog.Builder(act)
                .setMessage("确定退出游戏吗？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Code 0 with no data means the player chose to leave; what exiting does
                        // is left to the game.
                        notifyFinished(exitCallback, 0, "退出游戏", null);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        notifyFinished(exitCallback, 1, "取消退出", null);
                    }
                })
                .show();
    }

    protected abstract void doInit(Activity act, String appKey, String chargeKey, GenericCallback callback);

    protected abstract void doStartPayment(Activity act, String orderId, int amount, String pltOrderId,
                                           String extraData, GenericCallback callback);

    /**
     * A null callback is accepted everywhere and the result is then dropped, as AdChannelTest's
     * init with a null callback shows.
     */
    protected void notifyFinished(GenericCallback callback, int code, String msg, String data) {
        if (callback != null) {
            callback.onFinished(code, msg, data);
        }
    }
}
