/*
 * Lets the ad code report interstitial events back to the game. AdJobsTest shows a click followed
 * by a close.
 */
package com.hd.ads;

/**
 * Handed in by the game to hear of the interstitial's click and close.
 */
public interface Listener {
    void onAdClick();

    void onAdClosed();
}
