/*
 * Removes the native ad view when its close control is tapped and reports a type 3 close event.
 */
package com.hd.ads;

import android.view.View;

class NativeCloseClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        TTPK.adNativeRemove();
        TTPK.onClickEvent(3, "close");
    }
}
