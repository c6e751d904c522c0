/*
 * Builds a one-button screen, attaches a bottom banner and the interstitial, and initialises the
 * payment channel with a logging callback. Each tap on the button starts a 600-unit payment with
 * fixed order ids. Each resume lets the ad channel decide whether to show an ad. Both channel
 * objects are fields created with the activity, so their state lasts as long as it does.
 */
package com.example.game;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.hd.ads.Listener;
import com.hd.ads.TTPK;
import com.qf.game.sdk.base.GenericCallback;

/**
 * One short example of a game, the activity that follows the splash (hh_main_class): a banner,
 * the interstitial with its own Listener, ads on resume through the cguanggao channel, and a
 * button that pays through the czhifubao channel.
 */
public class GameActivity extends Activity {
    final com.qf.game.sdk.cguanggao.QfGameCenterSub ads = new com.qf.game.sdk.cguanggao.QfGameCenterSub();
    final com.qf.game.sdk.czhifubao.QfGameCenterSub pay = new com.qf.game.sdk.czhifubao.QfGameCenterSub();
    /**
     * Package-visible so that StartGame can click it directly.
     */
    Button buy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        buy = new Button(this);
        buy.setText("Buy 60 coins");
        setContentView(buy);
        // Position 0 places the banner at the bottom; AdJobsTest shows that 1 places it at the
        // top.
        TTPK.adBannerAdd(this, 0);
        TTPK.adIntervalInit(this, new Listener() {
            public void onAdClick() { Log.i("Game", "interstitial clicked"); }
            public void onAdClosed() { Log.i("Game", "interstitial closed"); }
        });
        final GenericCallback log = new GenericCallback() {
            public void onFinished(int code, String msg, String data) {
                Log.i("Game", "czhifubao answered " + code + " " + msg + " " + data);
            }
        };
        // The same logging callback hears both the init answer and every payment answer.
        pay.init(this, "appKey", "chargeKey", log);
        buy.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Amount 600 buys 60 coins; every tap reuses the same order ids.
                pay.startPayment(GameActivity.this, "game-order-1", 600, "plt-1", "60 coins", log);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        ads.onResume(this);
    }
}
