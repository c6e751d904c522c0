/*
 * Passes a tap on the native ad view to the ad item, then reports a type 3 event whose state
 * depends on the current button text; any other text reports nothing.
 */
package com.hd.ads;

import android.view.View;

class NativeAdClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        TTPK.native_adItem.onClicked(v);
        String adbtn = TTPK.getADButtonText();
        if (adbtn.equals("点击下载"))
            TTPK.onClickEvent(3, "download");
        else if (adbtn.equals("点击启动"))
            TTPK.onClickEvent(3, "startapp");
        else if (adbtn.equals("点击安装"))
            TTPK.onClickEvent(3, "install");
        else if (adbtn.equals("查看详情"))
            TTPK.onClickEvent(3, "look");
    }
}
