/*
 * Single result callback of the game SDK: a numeric code, a message and an optional data string.
 */
package com.qf.game.sdk.base;

public interface GenericCallback {
    void onFinished(int code, String msg, String data);
}
