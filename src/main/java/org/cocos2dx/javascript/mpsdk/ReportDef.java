/*
 * Event id strings sent as the "eventid" param by ReportUtil.reportEvent. The codes are grouped by
 * range: 2000s for app launch and SDK, 2100s for platform login, 2200s for forced update and 2300s
 * for package download.
 */
package org.cocos2dx.javascript.mpsdk;

/**
 * REPORT_FORCEUPDATE is sent with a step number in param1, and REPORT_PERMISSION with a permission
 * name and a 1/0 result.
 */
public class ReportDef {
	//----------麦盟SDK模块-----------

	//上报麦盟SDK初始化完成
	public static String REPORT_MPSDKCOMPLETE = "-2005";

	//上报权限申请
	public static String REPORT_PERMISSION="-2006";

	//------------------------------

	//上报APP启动开始
	public static String REPORT_APPLAUNCH_START="-2001";

	//上报APP启动完成
	public static String REPORT_APPLAUNCH_END="-2002";

	//上报进入游戏开始
	public static String EVENT_GAMELAUNCH_START="-2003";

	//上报进入游戏完成
	public static String EVENT_GAMELAUNCH_END="-2004";

	//上报强制更新
	public static String REPORT_FORCEUPDATE="-2201";

	//上报分包下载开始
	public static String REPORT_DOWNLOAD_START="-2301";

	//上报分包下载完成
	public static String REPORT_DOWNLOAD_END="-2302";

	//上报分包下载失败
	public static String REPORT_DOWNLOAD_FAIL="-2303";

	//-----------------------------------------------------

	//上报平台登录开始
	public static String REPORT_LOGINPLATFORM_START="-2101";

	//上报平台登录完成
	public static String REPORT_LOGINPLATFORM_END="-2102";

	//上报平台登录错误
	public static String REPORT_LOGINPLATFORM_ERROR="-2103";

}
