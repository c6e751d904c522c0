/*
 * Holds this channel's JSON arguments: cid, gid, exchange rate and landscape orientation.
 */
package com.qf.game.sdk.cxiangfu;

public class Nto1SdkConfig {
	public static final String args_json = "{\"cid\":\"41\","
			+ "\"exchangeRate\":\"1\"," //充值比率
			+ "\"gid\":\"1005\"," // 游戏的代号
			+ "\"isLandScape\":\"true\"" // 游戏方向
			+ "}";
}
