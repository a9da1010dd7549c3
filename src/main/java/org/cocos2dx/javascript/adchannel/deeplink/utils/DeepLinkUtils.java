/*
 * Rewrites ad jump links between web form and app-scheme form, and opens pages in the system
 * browser. getUrlByAPP maps each of four package ids to a custom-scheme rewrite. It returns null
 * for any other package or any unmatched prefix. getHttpLink goes the other way, turning known app
 * schemes back into https and leaving other links unchanged.
 */
package org.cocos2dx.javascript.adchannel.deeplink.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class DeepLinkUtils {

    /**
     * 根据广告的https连接，获取相应的深度链接
     * @param appId 广告中的app标识
     * @param url 广告中的jump连接
     * @return null则是跳转失败，否则是相应的深度连接
     */
    public static String getUrlByAPP(String appId, String url) {
        // appId must be non-null because equals is called on it; url is passed on unchecked to the
        // rewrite helpers.
        if (appId.equals("com.taobao.taobao")) {
            return _openTaoBaoApp(url);
        } else if(appId.equals("com.tmall.wireless")) {
            return _openTianMaoApp(url);
        } else if(appId.equals("com.jingdong.app.mall")) {
            return _openJingDongApp(url);
        } else if(appId.equals("com.xunmeng.pinduoduo")) {
            return _openPinDuoDuoApp(url);
        }
        return null;
    }

    private static String _openTaoBaoApp(String link) {
        String temp = null;
        if (link.startsWith("https://")) {
            temp = link.replaceFirst("https://", "taobao://");
        }

        if (link.startsWith("http://")) {
            temp = link.replaceFirst("http://", "taobao://");
        }

        if (link.startsWith("tbopen://")) {
            temp = link.replaceFirst("tbopen://", "taobao://");
        }
        return temp;
    }

    private static String _openTianMaoApp(String link) {
        String temp = null;
        if (link.startsWith("https://")) {
            temp = link.replaceFirst("https://", "tmall://");
        }
        return temp;
    }

    private static String _openJingDongApp(String link) {
        String temp = null;
        if (link.startsWith("https://")) {
            temp = link.replaceFirst("https://", "jingdong://");
        }
        return temp;
    }

    private static String _openPinDuoDuoApp(String link) {
        String temp = null;
        // Everything after launch_url= is appended verbatim after the fixed scheme prefix, with no
        // decoding; e.g. a link ending "launch_url=goods.html" yields the prefix followed by
        // "goods.html".
        if (link.startsWith("https://mobile.yangkeduo.com/app.html?launch_url=")) {
            // 前缀中含有 '?'，不能按正则替换
            temp = "pinduoduo://com.xunmeng.pinduoduo/"
                    + link.substring("https://mobile.yangkeduo.com/app.html?launch_url=".length());
        }
        return temp;
    }

    /**
     * 将链接转成http
     * @param link 任意类型的链接
     * @return 转换后的链接，无法转换时返回原链接
     */
    public static String getHttpLink(String link) {
        String temp = null;
        if (link.startsWith("taobao://")) {
            temp = link.replaceFirst("taobao://", "https://");
        }

        if (link.startsWith("tbopen://")) {
            temp = link.replaceFirst("tbopen://", "https://");
        }

        if (link.startsWith("tmall://")) {
            temp = link.replaceFirst("tmall://", "https://");
        }

        if (link.startsWith("yangkeduo://")) {
            temp = link.replaceFirst("yangkeduo://", "https://");
        }

        if (link.startsWith("pinduoduo://")) {
            temp = link.replaceFirst("pinduoduo://", "https://");
        }

        // A link with none of the five prefixes, including plain http or https, comes back
        // unchanged.
        if (temp != null) {
            return temp;
        }

        return link;
    }

    /**
     * 打开web页面
     */
    public static void openSystemWeb(Context context, String url){
        // Any failure, such as no activity to handle the URI, is printed and swallowed, so callers
        // get no sign that nothing opened.
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");//浏览器
            Uri uri = Uri.parse(url);
            intent.setData(uri);
            context.startActivity(intent);
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
