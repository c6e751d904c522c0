/*
 * Stand-in for the GDT ad SDK (an ad service that can't be had here): one native app item, made
 * from the ids. A click on an item not yet downloaded moves it, on the main looper, to
 * downloading and reports the status change.
 */
package com.qq.e.ads.nativ;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

public class NativeADDataRef {
    private final String appId;
    private final String posId;
    private final NativeAD.NativeAdListener listener;
    private int status = 0;

    public NativeADDataRef(String appId, String posId, NativeAD.NativeAdListener listener) {
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }

    public String getTitle() {
        return "Native ad " + posId;
    }

    public String getDesc() {
        return "An app of " + appId;
    }

    public String getIconUrl() {
        return "http://localhost/gdt/" + posId + "/icon.png";
    }

    public String getImgUrl() {
        return "http://localhost/gdt/" + posId + "/poster.png";
    }

    public boolean isAPP() {
        return true;
    }

    public int getAPPStatus() {
        return status;
    }

    /**
     * Always 0 here, even after a click sets the item downloading, whereas the GDT item reports
     * its real download progress.
     */
    public int getProgress() {
        return 0;
    }

    public void onExposured(View view) {
        Log.i("NativeADDataRef", "exposed " + posId + " in " + view);
    }

    public void onClicked(View view) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (status == 0) {
                    status = 4;
                    listener.onADStatusChanged(NativeADDataRef.this);
                }
            }
        });
    }
}
