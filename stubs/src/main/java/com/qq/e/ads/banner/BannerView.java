/*
 * Stand-in for the GDT ad SDK (an ad service that can't be had here). loadAD answers on the main
 * looper: no ad when the app id or position id is empty, else a plain banner made from the ids.
 * A tap on the banner is its click.
 */
package com.qq.e.ads.banner;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BannerView extends FrameLayout {
    private final String appId;
    private final String posId;
    private AbstractBannerADListener listener;

    public BannerView(Activity activity, ADSize size, String appId, String posId) {
        super(activity);
        this.appId = appId;
        this.posId = posId;
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onADClicked();
            }
        });
    }

    /**
     * The seconds are ignored and the banner never reloads on its own, whereas the GDT BannerView
     * rotates to a fresh ad at that interval.
     */
    public void setRefresh(int seconds) {
    }

    public void setADListener(AbstractBannerADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(posId)) {
                    listener.onNoAD(501);
                    return;
                }
                TextView ad = new TextView(getContext());
                ad.setText("Banner ad " + posId + " of app " + appId);
                ad.setTextColor(Color.WHITE);
                ad.setBackgroundColor(Color.rgb(0, 70, 140));
                removeAllViews();
                addView(ad);
                listener.onADReceiv();
            }
        });
    }
}
