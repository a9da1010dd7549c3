/*
 * Read-only holder for an own-ad entry's image, appid, download URL and title; the fields are
 * reachable only through these getters.
 */
package org.cocos2dx.javascript.bean;

/** 自有广告数据: 图片、应用包名、下载地址和名称 */
public class OutGameBean {
    private String banner;
    private String appid;
    private String download_url;
    private String title;

    public String getBanner() { return banner; }
    public String getAppid() { return appid; }
    public String getDownload_url() { return download_url; }
    public String getTitle() { return title; }
}
