/*
 * Adds ads to the game-center lifecycle through TTPK. Init sets up interval ads and reports
 * success at once, and payment does nothing. Resumes and exit popups show ads. Each has its own
 * counter, and every third call shows a native ad instead of an interval ad.
 */
package com.qf.game.sdk.cguanggao;

import android.app.Activity;

import com.hd.ads.TTPK;
import com.qf.game.sdk.base.GenericCallback;
import com.qf.game.sdk.base.impl.QfGameCenterBasic;

public class QfGameCenterSub extends QfGameCenterBasic {


    private int resumeCount = 0;
    private int exitCount = 0;
    /**
     * Makes the first onResume show no ad; only later resumes count toward resumeCount.
     */
    private boolean  firstResume = true;
    @Override
    protected void doInit(Activity act, String appKey, String chargeKey, GenericCallback callback) {
        TTPK.adIntervalInit(act, null);
        // 初始化完成后调用 callback
        notifyFinished(callback, 0, "初始化成功", null);

    }

    /**
     * Empty: this channel takes no payments, so the callback is never called here.
     */
    @Override
    protected void doStartPayment(final Activity act, final String orderId, final int amount,
                                  final String pltOrderId, final String extraData, final GenericCallback callback) {
    }

    @Override
    public void onResume(Activity act) {
        super.onResume(act);

        System.out.println("isFirstonResume---"+firstResume);
        if(!firstResume) {
            // every third resume shows a native ad, otherwise an interstitial
            if (++resumeCount % 3 == 0) {
                TTPK.adNativeShow(act, -1);
            } else {
                TTPK.adIntervalShow();
            }
            System.out.println("ad adonResumeCount:" + resumeCount);
        }else{
            firstResume = false;
        }

    }

    @Override
    public void openExitPopup(Activity act, GenericCallback exitCallback) {
        super.openExitPopup(act, exitCallback);
        // The counter is raised before the test, so exits 3, 6 and 9 show a native ad and the rest
        // show an interval ad.
        if (++exitCount % 3 == 0) {
            TTPK.adNativeShow(act, -1);
        } else {
            TTPK.adIntervalShow();
        }
        System.out.println("ad adExitCount:" + exitCount);
    }
}
