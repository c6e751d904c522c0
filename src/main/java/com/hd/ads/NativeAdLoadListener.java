/*
 * Handles native ad load results. The first ad in a non-empty list is stored in
 * TTPK.native_adItem, reported as shown, drawn by TTPK.showAD and then made visible. An empty list
 * and onNoAD take the same retry path: they post message 1 to TTPK.handler_native_interval a
 * second later until the shared count passes its maximum, then remove the native view and report
 * fail. Status changes refresh the download button text.
 */
package com.hd.ads;

import android.util.Log;
import android.view.View;

import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;

import java.util.List;

class NativeAdLoadListener implements NativeAD.NativeAdListener {

    @Override
    public void onADLoaded(List<NativeADDataRef> adList) {
        if (adList.size() > 0) {
            // Only the first ad is used; any further ads in the list are ignored.
            TTPK.native_adItem = adList.get(0);
            TTPK.onClickEvent(3, "show");

            TTPK.showAD();

            // The view is made visible only after showAD has filled in its content.
            TTPK.native_View.setVisibility(View.VISIBLE);


        } else {
            Log.i("tagsms", "Native onADLoaded NO AD count:" + TTPK.ins_native_req_count);
            // This is the same counter that onNoAD uses, so empty lists and errors count toward
            // one limit.
            if (TTPK.ins_native_req_count++ < TTPK.ins_native_req_max)
                TTPK.handler_native_interval.sendEmptyMessageDelayed(1, 1000);
            else {
                TTPK.adNativeRemove();
                TTPK.onClickEvent(3, "fail");
            }
        }
    }

    @Override
    public void onADStatusChanged(NativeADDataRef adItem) {
        if (TTPK.native_hh_gdt_btn_download != null) {
            TTPK.native_hh_gdt_btn_download.setText(TTPK.getADButtonText());
        }
    }

    @Override
    public void onNoAD(int errorCode) {
        Log.i("tagsms", "native_AD ONNoAD:" + errorCode + " count = " + TTPK.ins_native_req_count);
        if (TTPK.ins_native_req_count++ < TTPK.ins_native_req_max)
            TTPK.handler_native_interval.sendEmptyMessageDelayed(1, 1000);
        else {

            TTPK.adNativeRemove();
            TTPK.onClickEvent(3, "fail");
        }
    }

}
