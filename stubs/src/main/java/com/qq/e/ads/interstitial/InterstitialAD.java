/*
 * Stand-in for the GDT ad SDK (an ad service that can't be had here). loadAD answers on the main
 * looper: no ad when the app id or position id is empty, else an ad made from the ids. show opens
 * a dialog; its button is the click, and its dismissal the close.
 */
package com.qq.e.ads.interstitial;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class InterstitialAD {
    private final Activity activity;
    private final String appId;
    private final String posId;
    private AbstractInterstitialADListener listener;

    public InterstitialAD(Activity activity, String appId, String posId) {
        this.activity = activity;
        this.appId = appId;
        this.posId = posId;
    }

    public void setADListener(AbstractInterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(posId)) {
                    listener.onNoAD(501);
                } else {
                    listener.onADReceive();
                }
            }
        });
    }

    public void show() {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage("Interstitial ad " + posId + " of app " + appId)
                .setPositiveButton("Open", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onADClicked();
                    }
                })
                .create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                listener.onADClosed();
            }
        });
        dialog.show();
    }
}
