/*
 * Static, non-final settings. AdChannelMgr.InitActive takes the three SDK app IDs from here, and
 * ADInfoGetUtils receives gameId from here.
 */
package org.cocos2dx.javascript.config;

import org.cocos2dx.javascript.def.PlatformTypeDef;

/** 包配置: 游戏ID、激活上报平台、强更配置地址和各广告SDK的应用ID */
public class PackageConfig {
	//游戏ID
	public static String gameId = "10086";

	//激活和次留上报的广告平台, PlatformTypeDef中的一个
	public static String actReportPF = PlatformTypeDef.PF_TT;

	//强更配置: {"versionCode":N,"apkUrl":"..."}
	public static String forceConfigUrl = "https://update.example/MiniGame/apk/hcdxg/version.json";

	//广告SDK的应用ID
	public static String csjAppId = "5000001";
	public static String mobrainAppId = "5000002";
	public static String ksAppId = "500000003";
}
