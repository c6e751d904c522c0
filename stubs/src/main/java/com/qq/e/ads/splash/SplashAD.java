/*
 * Stand-in for the GDT ad SDK (an ad service that can't be had here). On the main looper: no ad
 * when the app id or position id is empty, else a plain ad made from the ids is shown in the
 * container, presented, and dismissed 3 s later.
 */
package com.qq.e.ads.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

public class SplashAD {
    public SplashAD(final Activity activity, final ViewGroup container, final String appId, final String posId,
                    final SplashADListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(posId)) {
                    listener.onNoAD(501);
                    return;
                }
                TextView ad = new TextView(activity);
                ad.setText("Splash ad " + posId + " of app " + appId);
                ad.setTextColor(Color.WHITE);
                ad.setBackgroundColor(Color.rgb(140, 30, 30));
                container.addView(ad);
                listener.onADPresent();
                main.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listener.onADDismissed();
                    }
                }, 3000);
            }
        });
    }
}
