/*
 * Holds this channel's fixed JSON argument string with cid and gid.
 */
package com.qf.game.sdk.cguanggao;

public class Nto1SdkConfig {
    public static final String args_json = "{\"cid\":\"41\",\"gid\":\"1005\"}";
}
