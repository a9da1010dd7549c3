/*
 * Read-only holder for a deep-link ad's image, appid and jump link; nothing here assigns the
 * fields.
 */
package org.cocos2dx.javascript.bean;

/** 深度链接广告数据: 图片、应用包名和跳转链接 */
public class DeepLinkBean {
    private String banner;
    private String appid;
    private String jump_url;

    public String getBanner() { return banner; }
    public String getAppid() { return appid; }
    public String getJump_url() { return jump_url; }
}
