/*
 * Base class for the Robolectric tests that share TTPK's statics. The @Before step tears down any
 * native, banner and interstitial ad, clears the activity references and the cached native data,
 * and blanks the private _insA through reflection. The helpers run services recorded by
 * startService, advance the paused main looper, and poll for conditions or log lines for at most
 * ten seconds.
 */
package com.hd.ads;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * TTPK keeps its state in statics, which outlive a test: each test starts from none of it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AdTestBase {

    @Before
    public void clearTtpk() throws Exception {
        TTPK.adNativeRemove();
        TTPK.adBannerRemove();
        TTPK.adIntervalRemove();
        // Clearing the activity references keeps a test from reaching an activity built by an
        // earlier test.
        TTPK.inActivity = TTPK.kaipingActivity = TTPK.bannerActivity = null;
        TTPK.native_AD = null;
        TTPK.native_adItem = null;
        // _insA is private, so reflection is how it is reset from here.
        Field cached = TTPK.class.getDeclaredField("_insA");
        cached.setAccessible(true);
        cached.set(null, null);
    }

    /** A game activity after TTPK.init, with SS run from the intent that init recorded. */
    protected static Activity gameWithAdsOn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TTPK.init(activity);
        runStartedServices();
        return activity;
    }

    protected static void runStartedServices() {
        Intent intent;
        // Each recorded intent is consumed once, so a later call runs only services started since
        // the last call.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            // create, then startCommand, follows the system's order, so SS.onStartCommand receives
            // the recorded intent.
            Robolectric.buildService(SS.class, intent).create().startCommand(0, 1);
        }
    }

    protected static void idleFor(long millis) {
        // Advances the looper's clock by millis and runs everything that falls due; 0 runs only
        // work that is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper, its clock going with real time, until the condition holds, for at most 10 s. */
    public static void await(Callable<Boolean> condition) throws Exception {
        // Each 20 ms of wall time also advances the looper by 20 ms, so posted delays and real
        // threads progress together.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            idleFor(20);
            if (condition.call()) return;
        }
        fail("timed out");
    }

    /** Waits for a log line of the tag that contains the text. */
    public static void awaitLog(String tag, String text) throws Exception {
        await(() -> ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(text)));
    }
}
