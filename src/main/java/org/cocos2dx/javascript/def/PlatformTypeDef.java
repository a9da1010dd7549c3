/*
 * Platform names that PackageConfig.actReportPF chooses from.
 */
package org.cocos2dx.javascript.def;

/** 激活上报的广告平台 */
public class PlatformTypeDef {
	public static final String PF_TT = "TT";
	public static final String PF_KS = "KS";
	public static final String PF_GDT = "GDT";
}
