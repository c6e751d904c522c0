/*
 * Polls each second on message 1 until the native ad switch opens or the check window ends. Once
 * the switch is open it asks TTPK.native_AD for one ad, and the result arrives in the native load
 * listener.
 */
package com.hd.ads;

import android.os.Handler;
import android.os.Message;

class NativeCheckHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (!TTPK.checkAdOpen3()) {
                    // Once the window has run out, no message is posted, so polling stops without
                    // any load.
                    if (!TTPK.checkOverTime3(TTPK.native_check_time_start, System.currentTimeMillis(), TTPK.native_check_time_max)) {
                        TTPK.handler_native_interval.sendEmptyMessageDelayed(1, 1000);
                    }
                } else {
                    //show_ad native advertisement, load native ad
                    if (TTPK.native_AD != null) {
                        TTPK.native_AD.loadAD(1);
                    }
                }
                break;
        }
    }
}
