/*
 * Holds this channel's JSON arguments: cid, gid and landscape orientation.
 */
package com.qf.game.sdk.czhifubao;

public class Nto1SdkConfig {
	public static final String args_json = "{\"cid\":\"41\"," + "\"gid\":\"1005\"," // 游戏的代号
			+ "\"isLandScape\":\"true\"" // 游戏方向
			+ "}";
}
