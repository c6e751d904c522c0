/*
 * Checks the fixed rules behind the ads: the time-out test, retry counts and spacing for banner,
 * interstitial and native requests, and the native button's label and reports. Failures are forced
 * by blanking an id, through reflection where the field is private, and timing is driven by
 * idleFor on the paused looper. item builds native data with a chosen kind and status and a fixed
 * 35% progress.
 */
package com.hd.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.qq.e.ads.nativ.NativeADDataRef;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules that the ads rest on. */
public class AdRulesTest extends AdTestBase {

    /**
     * Anonymous data item: app flag and status as given, progress always 35, and a click that does
     * nothing.
     */
    private static NativeADDataRef item(final boolean app, final int status) {
        return new NativeADDataRef("1", "2", null) {
            @Override public boolean isAPP() { return app; }
            @Override public int getAPPStatus() { return status; }
            @Override public int getProgress() { return 35; }
            @Override public void onClicked(View view) { }
        };
    }

    @Test
    public void overTimeWhenTheClockGoesBackOrMoreThanMaxHasPassed() {
        // Exactly max ms after the start (61000 - 1000 = 60000) is not over time; one ms more is.
        assertFalse(TTPK.checkOverTime0(1000, 61000, 60000));
        assertTrue(TTPK.checkOverTime0(1000, 61001, 60000));
        // A current time earlier than the start, as when the clock is set back, counts as over
        // time.
        assertTrue(TTPK.checkOverTime0(1000, 999, 60000));
        // checkOverTime1 and checkOverTime3 agree with checkOverTime0 on both sides of the limit.
        assertTrue(TTPK.checkOverTime1(1000, 61001, 60000) && TTPK.checkOverTime3(1000, 61001, 60000));
        assertFalse(TTPK.checkOverTime1(1000, 61000, 60000) || TTPK.checkOverTime3(1000, 61000, 60000));
    }

    @Test
    public void bannerRetriesThreeTimesFiveSecondsApartThenFails() throws Exception {
        Activity activity = gameWithAdsOn();
        // A blank banner id makes every request fail.
        TTPK.HH_GDT_BN_ID = "";
        TTPK.adBannerAdd(activity, 0);
        // Attempts come 5000 ms apart from time 0, so by 12000 ms there are three (0, 5000,
        // 10000); the fourth at 15000 ms brings the count to 4 and the fail report.
        idleFor(12000);
        assertEquals(3, TTPK.banner_req_count);
        idleFor(5000);
        assertEquals(4, TTPK.banner_req_count);
        awaitLog("StatService", "gdt_banner {state=fail}");
    }

    @Test
    public void interstitialRetriesThreeTimesThenFails() throws Exception {
        Activity activity = gameWithAdsOn();
        TTPK.HH_GDT_CP_ID = "";
        TTPK.adIntervalInit(activity, null);
        idleFor(0);
        // With the id blank, all of init's attempts run with no delay, so the count is 4 after
        // idleFor(0).
        assertEquals(4, TTPK.ins_interAd_req_count);
        awaitLog("StatService", "gdt_chaping {state=fail}");
        // Clearing the log ensures the next fail report comes from show, not from init.
        ShadowLog.clear();
        TTPK.adIntervalShow();
        idleFor(2000);
        // Show's retries are spaced in time: the count is still 3 after 2000 ms and 4 after 3000
        // ms, and no dialog appears.
        assertEquals(3, TTPK.ins_interAd_req_count);
        idleFor(1000);
        assertEquals(4, TTPK.ins_interAd_req_count);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        awaitLog("StatService", "gdt_chaping {state=fail}");
    }

    @Test
    public void nativeRetriesThreeTimesThenIsRemovedAndFails() throws Exception {
        Activity activity = gameWithAdsOn();
        Field nativeId = TTPK.class.getDeclaredField("HH_GDT_NATIVE_ID");
        nativeId.setAccessible(true);
        nativeId.set(null, "");
        TTPK.adNativeShow(activity, Color.BLACK);
        idleFor(2000);
        assertEquals(3, TTPK.ins_native_req_count);
        // The overlay stays attached while retries remain and is removed once the fourth attempt
        // fails.
        assertTrue(TTPK.native_View.getParent() != null);
        idleFor(1000);
        assertNull(TTPK.native_View);
        awaitLog("StatService", "gdt_native {state=fail}");
    }

    @Test
    public void buttonLabelFollowsTheItemKindAndStatus() {
        // With no item the label is a placeholder.
        assertEquals("……", TTPK.getADButtonText());
        // Labels for app statuses 0 to 8; status 4 shows the item's 35% progress.
        String[] labels = {"点击下载", "点击启动", "点击更新", "查看详情", "下载中35%", "查看详情", "查看详情", "查看详情", "点击安装"};
        for (int status = 0; status < labels.length; status++) {
            TTPK.native_adItem = item(true, status);
            assertEquals(labels[status], TTPK.getADButtonText());
        }
        // Status 16 gets its own retry label.
        TTPK.native_adItem = item(true, 16);
        assertEquals("下载失败,点击重试", TTPK.getADButtonText());
        // A non-app item reads 查看详情.
        TTPK.native_adItem = item(false, 0);
        assertEquals("查看详情", TTPK.getADButtonText());
    }

    @Test
    public void nativeButtonReportsByLabelAndATapRemovesTheOverlay() throws Exception {
        Activity activity = gameWithAdsOn();
        TTPK.adNativeShow(activity, Color.WHITE);
        idleFor(0);
        int[] statuses = {0, 1, 8, 2};
        // Each tap reports a state chosen from the current item, not from the tap itself.
        for (int status : statuses) {
            TTPK.native_adItem = item(true, status);
            TTPK.native_hh_gdt_btn_download.performClick();
        }
        TTPK.native_adItem = item(false, 0);
        TTPK.native_hh_gdt_btn_download.performClick();
        for (String state : new String[] {"download", "startapp", "install", "look"}) {
            awaitLog("StatService", "gdt_native {state=" + state + "}");
        }
        View overlay = TTPK.native_View;
        // A tap on the overlay itself also removes it.
        overlay.performClick();
        assertNull(overlay.getParent());
        assertEquals(5, ShadowLog.getLogsForTag("StatService").size());
    }
}
