/*
 * Stand-in for the GDT ad SDK (an ad service that can't be had here). loadAD answers on the main
 * looper: no ad when the app id or position id is empty, else the asked number of app items made
 * from the ids.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class NativeAD {
    public interface NativeAdListener {
        void onADLoaded(List<NativeADDataRef> adList);

        void onADStatusChanged(NativeADDataRef adItem);

        void onNoAD(int errorCode);
    }

    private final String appId;
    private final String posId;
    private final NativeAdListener listener;

    public NativeAD(Context context, String appId, String posId, NativeAdListener listener) {
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD(final int count) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(posId)) {
                    listener.onNoAD(501);
                    return;
                }
                List<NativeADDataRef> items = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    items.add(new NativeADDataRef(appId, posId + "-" + i, listener));
                }
                listener.onADLoaded(items);
            }
        });
    }
}
