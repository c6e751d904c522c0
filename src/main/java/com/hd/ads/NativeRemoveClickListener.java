/*
 * Removes the native ad view on tap without reporting any event.
 */
package com.hd.ads;

import android.view.View;

class NativeRemoveClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        TTPK.adNativeRemove();
    }
}
