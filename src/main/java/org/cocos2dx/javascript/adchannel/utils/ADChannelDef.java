/*
 * Channel names that AdChannelMgr compares with equals; GDT is defined, but AdChannelMgr creates
 * no ad for it.
 */
package org.cocos2dx.javascript.adchannel.utils;

/** 广告渠道名; CSJ/GDT/KS 也是广告内容上报的平台名 */
public class ADChannelDef {
    public static final String CSJ = "CSJ";
    public static final String GDT = "GDT";
    public static final String KS = "KS";
    public static final String MOBRAIN = "MOBRAIN";
    public static final String QM = "QM";
    public static final String DEEPLINK = "DEEPLINK";
}
