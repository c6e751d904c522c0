/*
 * Exercises each ad kind end to end on Robolectric's main looper. The tests cover init and the ad
 * flag, the splash hand-off with and without ads, banner placement, the interstitial and its
 * Listener, the native overlay and its button, and the event reports. Most tests start from
 * gameWithAdsOn, so SS has already stored the flag. idleFor advances the paused looper to run
 * posted work, and awaitLog waits for reports that arrive through the log.
 */
package com.hd.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.stk.util.Prefs;
import com.example.game.GameActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Each kind of ad, called as a game calls TTPK. */
public class AdJobsTest extends AdTestBase {

    @Test
    public void initReadsIdsTurnsAdsOffAndStartsSs() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Storing true first lets the test show that init turns the flag off until SS runs.
        Prefs.putBoolean2(activity, Prefs.keyIsShowBaiduAd, true);
        TTPK.init(activity);
        assertEquals("1100000001", TTPK.HH_GDT_APP_KEY);
        assertEquals("2000000003", TTPK.HH_GDT_CP_ID);
        assertFalse(TTPK.checkAdOpen0());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService();
        assertEquals(SS.class.getName(), started.getComponent().getClassName());
        // init's intent carries restart=1, while SS itself only writes the flag.
        assertEquals("1", started.getStringExtra("restart"));
        // Running the recorded intent is what turns ads back on.
        runStartedServices();
        assertTrue(TTPK.checkAdOpen0());
    }

    @Test
    public void splashShowsTheAdThenStartsTheGame() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // With the flag set right after setup, the splash shows its ad instead of timing out.
        runStartedServices();
        await(() -> TTPK.kaipingView != null);
        awaitLog("StatService", "gdt_kaiping {state=show}");
        // The game is not started while the ad is still up; after 3000 ms of looper time it is.
        assertNull(shadowOf(splash).getNextStartedActivity());
        idleFor(3000);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        awaitLog("StatService", "gdt_kaiping {state=close}");
    }

    @Test
    public void splashWithAdsOffStartsTheGameAfterThreeSeconds() throws Exception {
        // No services run here, so the flag stays off and the splash falls back to its timeout,
        // checked against wall-clock time.
        long start = System.currentTimeMillis();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        await(splash::isFinishing);
        assertTrue(System.currentTimeMillis() - start >= 3000);
        assertNull(TTPK.kaipingView);
        assertEquals(GameActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        awaitLog("StatService", "gdt_kaiping {state=overtime}");
    }

    @Test
    public void bannerLoadsAtTheBottomAndIsRemoved() throws Exception {
        Activity activity = gameWithAdsOn();
        TTPK.adBannerAdd(activity, 0);
        idleFor(0);
        // Position 0 gives a bottom-aligned banner whose text contains the banner id.
        assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) TTPK.bnv.getLayoutParams()).getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        assertTrue(((TextView) TTPK.bnv.getChildAt(0)).getText().toString().contains("2000000001"));
        awaitLog("StatService", "gdt_banner {state=show}");
        awaitLog("StartListener", "saveAdLogInfo 8 -7777");
        RelativeLayout layout = TTPK.bnvLayout;
        TTPK.adBannerRemove();
        // Removing the banner detaches the layout that held it from its parent.
        assertNull(layout.getParent());
        TTPK.adBannerAdd(activity, 1);
        idleFor(0);
        // A new banner at position 1 is aligned to the top.
        assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) TTPK.bnv.getLayoutParams()).getRules()[RelativeLayout.ALIGN_PARENT_TOP]);
    }

    @Test
    public void interstitialShowsAndTellsTheGameOfClickAndClose() throws Exception {
        Activity activity = gameWithAdsOn();
        final StringBuilder heard = new StringBuilder();
        TTPK.adIntervalInit(activity, new Listener() {
            public void onAdClick() { heard.append("click;"); }
            public void onAdClosed() { heard.append("closed;"); }
        });
        idleFor(0);
        // adIntervalInit already shows one interstitial, so adIntervalShow must show a different
        // dialog.
        AlertDialog atInit = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(atInit.isShowing());
        TTPK.adIntervalShow();
        idleFor(0);
        AlertDialog ad = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(atInit, ad);
        assertTrue(ad.isShowing());
        ad.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleFor(0);
        // One positive tap gives the listener a click and then a close, in that order.
        assertEquals("click;closed;", heard.toString());
        awaitLog("StatService", "gdt_chaping {state=click}");
        awaitLog("StartListener", "saveAdLogInfo 9 -7777");
        // After the remove, show has nothing to display and the cached interstitial stays null.
        TTPK.adIntervalRemove();
        TTPK.adIntervalShow();
        assertNull(TTPK.ins_interAd);
    }

    @Test
    public void nativeOverlayIsFilledAndItsButtonDownloads() throws Exception {
        Activity activity = gameWithAdsOn();
        TTPK.adNativeShow(activity, Color.WHITE);
        idleFor(0);
        View overlay = TTPK.native_View;
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // The overlay's name comes from the native id and its description from the app id.
        assertEquals("Native ad 2000000004-0", ((TextView) overlay.findViewById(R.id.hh_gdt_text_name)).getText().toString());
        assertEquals("An app of 1100000001", ((TextView) overlay.findViewById(R.id.hh_gdt_text_desc)).getText().toString());
        assertEquals("点击下载", TTPK.native_hh_gdt_btn_download.getText().toString());
        // A tap on a status-0 app item reports download and switches the label to progress, here
        // 0%.
        TTPK.native_hh_gdt_btn_download.performClick();
        awaitLog("StatService", "gdt_native {state=download}");
        assertEquals("下载中0%", TTPK.native_hh_gdt_btn_download.getText().toString());
        // The close control detaches the overlay and clears the static reference.
        overlay.findViewById(R.id.hh_close).performClick();
        assertNull(overlay.getParent());
        assertNull(TTPK.native_View);
        awaitLog("StatService", "gdt_native {state=close}");
    }

    @Test
    public void everyEventReachesStatServiceAndShowAndClickTheBillingLog() throws Exception {
        TTPK.inActivity = Robolectric.buildActivity(Activity.class).setup().get();
        TTPK.checkAdOpen0(); // as every ad handler does before its events: picks the activity that reports go with
        // The first argument picks the report name: 0 gdt_banner, 1 gdt_chaping, 2 gdt_kaiping, 3
        // gdt_native.
        TTPK.onClickEvent(0, "click");
        TTPK.onClickEvent(1, "fail");
        TTPK.onClickEvent(2, "request");
        TTPK.onClickEvent(3, "show");
        awaitLog("StatService", "trackCustomKVEvent gdt_banner {state=click}");
        awaitLog("StatService", "trackCustomKVEvent gdt_chaping {state=fail}");
        awaitLog("StatService", "trackCustomKVEvent gdt_kaiping {state=request}");
        awaitLog("StatService", "trackCustomKVEvent gdt_native {state=show}");
        awaitLog("StartListener", "saveAdLogInfo 9 -7777");
        awaitLog("StartListener", "saveAdLogInfo 8 -7777");
        // Only two of the four events reach StartListener, once each; the fail and request events
        // add nothing there.
        assertEquals(2, ShadowLog.getLogsForTag("StartListener").size());
    }
}
