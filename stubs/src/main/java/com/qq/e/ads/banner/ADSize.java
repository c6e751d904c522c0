/* Stand-in for the GDT ad SDK (an ad service that can't be had here): banner sizes. */
package com.qq.e.ads.banner;

public enum ADSize {
    BANNER
}
