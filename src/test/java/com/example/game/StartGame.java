/*
 * Drives the whole flow under Robolectric: splash, ad service, game, three resumes, a native-ad
 * download tap, and a purchase answered by PayServer. It waits in real time for the splash to
 * finish and for the payment log, so it runs for several seconds. The finally block always stops
 * the server.
 */
package com.example.game;

import android.app.AlertDialog;
import android.os.Looper;

import com.hd.ads.AdTestBase;
import com.hd.ads.R;
import com.hd.ads.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import stubs.PayServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the game launched from SplashActivity, run as Android would run it, its log on
 * stdout. Not part of the tests; run it with the README's start command.
 */
public class StartGame extends AdTestBase {

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        PayServer server = new PayServer(PayServer.PORT);
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // Runs the SS start that TTPK.init recorded, which AdJobsTest shows is what lets the
            // splash ad appear.
            runStartedServices();
            await(splash::isFinishing);
            // Runs any service started while the splash was showing.
            runStartedServices();
            ActivityController<GameActivity> game =
                    Robolectric.buildActivity(GameActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
            // Resumes 2 to 4 follow AdChannelTest's cycle: interstitials on resumes 2 and 3, and a
            // native ad on resume 4. Each interstitial found is dismissed with its positive
            // button.
            for (int resume = 2; resume <= 4; resume++) {
                game.pause().resume();
                shadowOf(Looper.getMainLooper()).idle();
                AlertDialog interstitial = ShadowAlertDialog.getLatestAlertDialog();
                if (interstitial != null && interstitial.isShowing()) {
                    interstitial.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                }
            }
            // The fourth resume left a native ad, so its download button is now in the game's
            // view.
            game.get().findViewById(R.id.hh_gdt_btn_download).performClick();
            game.get().buy.performClick();
            // The payment callback's data carries the pay info, whose type field marks the
            // channel.
            awaitLog("Game", "\"type\":\"zhifubao\"");
        } finally {
            server.stop();
        }
    }
}
