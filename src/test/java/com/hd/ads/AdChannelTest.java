/*
 * Checks the ad channel's schedule by recording what each resume or exit popup showed. shown
 * resets the interstitial counter to its maximum and removes any native ad first, so each call is
 * judged on its own: a native view means N, and a counter back at 0 means I. init itself shows an
 * interstitial, which the first resume keeps and the second replaces.
 */
package com.hd.ads;

import android.app.Activity;
import android.app.AlertDialog;

import com.qf.game.sdk.cguanggao.QfGameCenterSub;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The cguanggao ads channel. */
public class AdChannelTest extends AdTestBase {
    private final QfGameCenterSub channel = new QfGameCenterSub();

    /** What one call showed: N a native ad, I an interstitial, - nothing. */
    private static String shown(Runnable call) {
        // Setting the count to the maximum means a count of 0 afterwards is read as a new
        // interstitial request made by the call.
        TTPK.ins_interAd_req_count = TTPK.ins_interAd_req_max;
        TTPK.adNativeRemove();
        call.run();
        return TTPK.native_View != null ? "N" : TTPK.ins_interAd_req_count == 0 ? "I" : "-";
    }

    @Test
    public void initShowsTheInterstitialThatTheSecondResumeShowsAgain() {
        Activity activity = gameWithAdsOn();
        final String[] answer = new String[1];
        channel.init(activity, "appKey", "chargeKey", (code, msg, data) -> answer[0] = code + " " + msg);
        // init answers synchronously with code 0 before any looper work runs.
        assertEquals("0 初始化成功", answer[0]);
        idleFor(0);
        AlertDialog atInit = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(atInit.isShowing());
        channel.onResume(activity);
        idleFor(0);
        // The first resume shows nothing new, so the latest dialog is still the one from init.
        assertSame(atInit, ShadowAlertDialog.getLatestAlertDialog());
        channel.onResume(activity);
        idleFor(0);
        assertNotSame(atInit, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void afterTheFirstResumeEveryThirdShowsANativeAdAndExitsCountAlike() {
        final Activity activity = gameWithAdsOn();
        channel.init(activity, "appKey", "chargeKey", null);
        idleFor(0);
        StringBuilder resumes = new StringBuilder();
        StringBuilder exits = new StringBuilder();
        // Seven resumes after init give -IINIIN: nothing on the first, then interstitial,
        // interstitial, native, repeating.
        for (int i = 0; i < 7; i++) resumes.append(shown(() -> channel.onResume(activity)));
        // Exit popups follow the same three-step cycle: interstitial, interstitial, native.
        for (int i = 0; i < 3; i++) exits.append(shown(() -> channel.openExitPopup(activity, null)));
        assertEquals("-IINIIN", resumes.toString());
        assertEquals("IIN", exits.toString());
        assertEquals(4, ShadowDialog.getShownDialogs().size());
    }
}
