/*
 * Pulls advertiser app details (package name, app name, description and icon) out of
 * rewarded-video ad objects from several ad SDKs by reading their non-public fields. It then sends
 * those details, together with game and user ids, as a GET request to a logging endpoint. The
 * public GetAdInfo_CSJ, GetAdInfo_GDT and GetAdInfo_KS methods choose an extractor by a fixed
 * SDK-version string. GetAdInfo_MOBRAIN unwraps a mediation ad by its platform id and forwards it
 * to one of those three. Each extractor returns null when an object in its path is missing or a
 * lookup fails, and otherwise builds its result through creatPkgInfo. Report needs USERID and
 * GAMEID to be assigned beforehand and consumes the JSONObject that an extractor returned.
 */
package org.cocos2dx.javascript.adchannel.utils;

import android.util.Log;

import com.bytedance.msdk.api.reward.TTRewardAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Array;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ADInfoGetUtils {
    private static String TAG = "ADInfoGetUtils";
    //mobrain的sdk版本选择对应的函数
    private static String CSJ_SDK_VERSION = "open_ad_sdk_3.4.0.2";
    /**
     * GDT_SDK_VERSION and KS_SDK_VERSION, like CSJ_SDK_VERSION above, are compared by exact string
     * equality in their dispatchers, so a value that no branch lists makes that dispatcher return
     * null.
     */
    private static String GDT_SDK_VERSION = "GDTSDK.unionNoPlugin.4.294.1164";
    private static String KS_SDK_VERSION = "kssdk-ad-3.3.5.3";

    //需要从外部赋值的变量
    public static String USERID, GAMEID;


    /**
     * Report sends every record to this address as a GET request, with the fields as query
     * parameters.
     */
    private static final String BaseUrl = "https://adlog.example/MiniGameLog/log/adContentCensus.action";

    public static JSONObject GetAdInfo_CSJ(TTRewardVideoAd ttRewardVideoAd) {
        if (CSJ_SDK_VERSION.equals("open_ad_sdk_3.3.0.0")) {
            return GetAdInfo_CSJ_3300(ttRewardVideoAd);
        } else if (CSJ_SDK_VERSION.equals("open_ad_sdk_3.2.5.1")) {
            return GetAdInfo_CSJ_3251(ttRewardVideoAd);
        } else if (CSJ_SDK_VERSION.equals("open_ad_sdk_3.3.0.1")) {
            return GetAdInfo_CSJ_3300(ttRewardVideoAd);
        } else if (CSJ_SDK_VERSION.equals("open_ad_sdk_3.4.0.2")) {
            return GetAdInfo_CSJ_3300(ttRewardVideoAd);
        }
        return null;
    }

    /**
     * Each known version maps to its own extractor because the field names along the lookup path
     * differ. The current value selects GetAdInfo_GDT_42941164.
     */
    public static JSONObject GetAdInfo_GDT(RewardVideoAD rewardVideoAD) {
        if (GDT_SDK_VERSION.equals("GDTSDK.unionNoPlugin.4.270.1140")) {
            return GetAdInfo_GDT_42701140(rewardVideoAD);
        } else if (GDT_SDK_VERSION.equals("GDTSDK.unionNoPlugin.4.251.1121")) {
            return GetAdInfo_GDT_42511121(rewardVideoAD);
        } else if (GDT_SDK_VERSION.equals("GDTSDK.unionNoPlugin.4.294.1164")) {
            return GetAdInfo_GDT_42941164(rewardVideoAD);
        }
        return null;
    }

    /**
     * All four accepted strings share GetAdInfo_KS_330, and the current KS_SDK_VERSION matches the
     * last one.
     */
    public static JSONObject GetAdInfo_KS(KsRewardVideoAd ksRewardVideoAd) {
        if (KS_SDK_VERSION.equals("kssdk-ad-3.3.3.2-publishRelease")
                || KS_SDK_VERSION.equals("ks_adsdk-ad-3.3.0-publishRelease")
                || KS_SDK_VERSION.equals("kssdk-ad-3.3.5-publishRelease")
                || KS_SDK_VERSION.equals("kssdk-ad-3.3.5.3")) {
            return GetAdInfo_KS_330(ksRewardVideoAd);
        }
        return null;
    }

    /*获取应用信息
     * platform  平台名
     * packagename 包名
     * desc 广告缩略信息
     * appname 广告中应用名
     * appicon 应用icon地址
     */
    private static JSONObject creatPkgInfo(String platform, String packagename, String desc, String appname, String appicon) throws JSONException {
        // org.json removes a key when put is given a null value. So a null packagename read by
        // reflection yields an object without that key, and Report then refuses the object.
        JSONObject info = new JSONObject();
        info.put("packagename", packagename);
        info.put("desc", desc);
        info.put("appname", appname);
        info.put("platform", platform);
        info.put("appicon",appicon);
        return info;
    }

    /*
     * 穿山甲的广告提取应用信息 3.3.0.0 / 3.3.0.1 / 3.4.0.2 版本
     */
    private static JSONObject GetAdInfo_CSJ_3300(TTRewardVideoAd ttRewardVideoAd) {
        // A null ad yields null before any reflection runs. ReflectionUtils.getPrivateField would
        // otherwise throw NullPointerException, which is not among the caught exceptions.
        if (null == ttRewardVideoAd) return null;
        try {
            // The walk goes from the ad to field b, then to fields p and c of that object. A null
            // at b or p ends with null, while a null c only leaves appicon empty.
            Object fb = ReflectionUtils.getPrivateField(ttRewardVideoAd, "b");
            if (null == fb) {
                return null;
            }
            Object fp = ReflectionUtils.getPrivateField(fb, "p");
            if (null == fp) {
                return null;
            }
            Object fc = ReflectionUtils.getPrivateField(fb, "c");
            // desc comes from fb, and the three strings below come from fp. Any of them may be
            // null and is passed on as is, so creatPkgInfo may drop its key.
            String desc = (String) ReflectionUtils.getPrivateField(fb, "l");
            String companyname = (String) ReflectionUtils.getPrivateField(fp, "g");
            String packagename = (String) ReflectionUtils.getPrivateField(fp, "c");
            String appname = (String) ReflectionUtils.getPrivateField(fp, "b");
            String appicon = "";
            if (null != fc) {
                appicon = (String) ReflectionUtils.getPrivateField(fc, "a");
                // A null appicon is normalised to an empty string so that creatPkgInfo keeps the
                // appicon key.
                if (null == appicon || "".equals(appicon)) {
                    appicon = "";
                }
            }
            // companyname is only logged; it is never put into the returned object.
            Log.i(TAG, "type = " + ADChannelDef.CSJ + " desc = " + desc + " packagename:"+packagename+" appname:"+appname + " companyname:" + companyname);
            return creatPkgInfo(ADChannelDef.CSJ, packagename, desc, appname,appicon);
        } catch (NoSuchFieldException e) {
            // A field name that is absent in the loaded SDK build surfaces as
            // NoSuchFieldException. Each catch prints the trace and falls through to return null.
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    //增加穿山甲的广告提取应用信息 3.2.5.1 版本
    private static JSONObject GetAdInfo_CSJ_3251(TTRewardVideoAd ttRewardVideoAd) {
        if (null == ttRewardVideoAd) return null;
        try {
            Object fb = ReflectionUtils.getPrivateField(ttRewardVideoAd, "b");
            if (null == fb) {
                return null;
            }
            // This layout reads desc from fb.k and the app fields from fb.V. It has no icon, so
            // appicon is passed as an empty string.
            Object fv = ReflectionUtils.getPrivateField(fb, "V");
            if (null == fv) {
                return null;
            }
            String desc = (String) ReflectionUtils.getPrivateField(fb, "k");
            String companyname = (String) ReflectionUtils.getPrivateField(fv, "b");
            String packagename = (String) ReflectionUtils.getPrivateField(fv, "e");
            String appname = (String) ReflectionUtils.getPrivateField(fv, "f");

            // appname falls back first to fb.l and then to fb.r. Each fallback runs only while the
            // value so far is null or empty, so a non-empty name from V always wins.
            if ((null == appname) || appname.equals(""))
                appname = (String) ReflectionUtils.getPrivateField(fb, "l");
            if ((null == appname) || appname.equals(""))
                appname = (String) ReflectionUtils.getPrivateField(fb, "r");
            Log.i(TAG, "type = " + ADChannelDef.CSJ + " desc = " + desc + " packagename:"+packagename+" appname:"+appname + " companyname:" + companyname);
            return creatPkgInfo(ADChannelDef.CSJ, packagename, desc, appname,"");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    //增加广点通广告提取应用信息
    private static JSONObject GetAdInfo_GDT_42701140(RewardVideoAD rewardVideoAD) {
        if (null == rewardVideoAD) return null;
        try {
            // The path is ad.c.a.u, and each hop returns null as soon as one link is missing.
            Object f1 = ReflectionUtils.getPrivateField(rewardVideoAD, "c");
            if (null == f1) {
                return null;
            }
            Object f2 = ReflectionUtils.getPrivateField(f1, "a");
            if (null == f2) {
                return null;
            }
            Object adData = ReflectionUtils.getPrivateField(f2, "u");
            if (null == adData) {
                return null;
            }
            // The fields read below are declared on the superclass of adData's runtime class.
            // getDeclaredField on the runtime class would not find them, so the overload that
            // takes a class is used.
            Class clazz = adData.getClass();
            if (null == clazz) {
                return null;
            }
            clazz = clazz.getSuperclass();
            if (null == clazz) {
                return null;
            }
            // In this version, q holds the app info object and c the description. The 4.251
            // extractor reads r and b instead.
            Object appInfo = ReflectionUtils.getPrivateField(adData, clazz, "q");
            if (null == appInfo) {
                return null;
            }
            String desc =  (String) ReflectionUtils.getPrivateField(adData, clazz, "c");
            String packagename = (String) ReflectionUtils.getPrivateField(appInfo, "a");
            String appname = (String) ReflectionUtils.getPrivateField(appInfo, "h");
            Log.i(TAG, "type = " + ADChannelDef.GDT + " desc = " + desc + " packagename:"+packagename+" appname:"+appname);
            return creatPkgInfo(ADChannelDef.GDT, packagename, desc, appname,"");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * This walk is the same as in the 4.270 extractor. Only the superclass field names differ: r
     * for the app info and b for the description.
     */
    private static JSONObject GetAdInfo_GDT_42511121(RewardVideoAD rewardVideoAD) {
        if (null == rewardVideoAD) return null;
        try {
            Object f1 = ReflectionUtils.getPrivateField(rewardVideoAD, "c");
            if (null == f1) {
                return null;
            }
            Object f2 = ReflectionUtils.getPrivateField(f1, "a");
            if (null == f2) {
                return null;
            }
            Object adData = ReflectionUtils.getPrivateField(f2, "u");
            if (null == adData) {
                return null;
            }
            Class clazz = adData.getClass();
            if (null == clazz) {
                return null;
            }
            clazz = clazz.getSuperclass();
            if (null == clazz) {
                return null;
            }
            Object appInfo = ReflectionUtils.getPrivateField(adData, clazz, "r");
            if (null == appInfo) {
                return null;
            }
            String desc = (String) ReflectionUtils.getPrivateField(adData, clazz, "b");
            String packagename = (String) ReflectionUtils.getPrivateField(appInfo, "a");
            String appname = (String) ReflectionUtils.getPrivateField(appInfo, "h");
            Log.i(TAG, "type = " + ADChannelDef.GDT + " desc = " + desc + " packagename:"+packagename+" appname:"+appname);
            return creatPkgInfo(ADChannelDef.GDT, packagename, desc, appname,"");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static JSONObject GetAdInfo_GDT_42941164(RewardVideoAD rewardVideoAD) {
        if (null == rewardVideoAD) return null;
        try {
            // This version does not read app fields directly. It parses a JSON string found under
            // c.a.h.
            Object f1 = ReflectionUtils.getPrivateField(rewardVideoAD, "c");
            if (null == f1) {
                return null;
            }
            // packagename starts as an empty string and is only ever replaced by a non-empty
            // value. So the returned object always carries the key, and Report accepts it even
            // when no package name was found.
            String packagename = "", appname, desc, corporateLogo;
            Object ff = ReflectionUtils.getPrivateField(f1, "a");
            if (null == ff) {
                return null;
            }
            // Field h must be an array with at least one element, and its first element is parsed
            // as JSON text.
            Object fe = ReflectionUtils.getPrivateField(ff, "h");
            if (null == fe) {
                return null;
            }
            if (!fe.getClass().isArray()) {
                return null;
            }
            if (Array.getLength(fe) < 1) {
                return null;
            }
            Object ae = Array.get(fe, 0);
            if ((null == ae) || ae.equals("")) {
                return null;
            }
            // getString on desc, txt and corporate_logo throws JSONException when a key is absent.
            // That exception is caught below and turns into a null result.
            JSONObject adInfo = new JSONObject((String) ae);
            desc = adInfo.getString("desc");
            appname = adInfo.getString("txt");
            corporateLogo = adInfo.getString("corporate_logo");
            // endcard_info values replace desc, appname and the icon only when present and
            // non-empty. For example, txt "A" with endcard appname "B" gives "B", while an empty
            // endcard appname keeps "A".
            JSONObject end_card_info = adInfo.optJSONObject("endcard_info");
            if(null != end_card_info){
                String endcardAppname = null,endcardDesc = null,endcardIcon = null;
                if(end_card_info.has("appname")){
                    endcardAppname = end_card_info.getString("appname");
                }
                if(end_card_info.has("desc")){
                    endcardDesc = end_card_info.getString("desc");
                }
                if(end_card_info.has("img2")){
                    endcardIcon = end_card_info.getString("img2");
                }
                if(null != endcardAppname && !"".equals(endcardAppname)){
                    appname = endcardAppname;
                }
                if(null != endcardDesc && !"".equals(endcardDesc)){
                    desc = endcardDesc;
                }
                if(null != endcardIcon && !"".equals(endcardIcon)){
                    corporateLogo = endcardIcon;
                }
            }
            // ext is applied after endcard_info, so a non-empty ext appname wins over both txt and
            // the endcard name.
            JSONObject ext_info = adInfo.optJSONObject("ext");
            if(null != ext_info){
                String extAppname = null,extPackagename = null,extPkgName = null;
                if(ext_info.has("appname")){
                    extAppname = ext_info.getString("appname");
                }
                if(ext_info.has("packagename")){
                    extPackagename = ext_info.getString("packagename");
                }
                if(ext_info.has("pkg_name")){
                    extPkgName = ext_info.getString("pkg_name");
                }

                if(null != extAppname && !"".equals(extAppname)){
                    appname = extAppname;
                }
                if(null != extPackagename && !"".equals(extPackagename)){
                    packagename = extPackagename;
                }
                // pkg_name is only a fallback. With ext {"packagename":"","pkg_name":"com.x"},
                // packagename is still empty after the previous check and becomes com.x here.
                if((null == packagename || "".equals(packagename)) && null != extPkgName && !"".equals(extPkgName)){
                    packagename = extPkgName;
                }
            }

            Log.i(TAG, "type = " + ADChannelDef.GDT + " desc = " + desc + " packagename:"+packagename+" appname:"+appname);
            return creatPkgInfo(ADChannelDef.GDT, packagename, desc, appname,corporateLogo);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static JSONObject GetAdInfo_KS_330(KsRewardVideoAd ksRewardVideoAd) {
        if (null == ksRewardVideoAd) return null;
        try {
            // The method reads field b of the ad, then named fields of its adBaseInfo object. Only
            // a missing b or adBaseInfo returns null early.
            Object f1 = ReflectionUtils.getPrivateField(ksRewardVideoAd, "b");
            if (null == f1) {
                return null;
            }
            Object adBaseInfo = ReflectionUtils.getPrivateField(f1, "adBaseInfo");
            if (null == adBaseInfo) {
                return null;
            }
            String desc = (String) ReflectionUtils.getPrivateField(adBaseInfo, "adDescription");
            String packagename = (String) ReflectionUtils.getPrivateField(adBaseInfo, "appPackageName");
            String appname = (String) ReflectionUtils.getPrivateField(adBaseInfo, "appName");
            // appicon is passed exactly as read, so a null icon URL drops the appicon key from the
            // result.
            String appicon = (String) ReflectionUtils.getPrivateField(adBaseInfo, "appIconUrl");

            // productName substitutes for appName only when appName is null or empty.
            if (null == appname || appname.equals(""))
                appname = (String) ReflectionUtils.getPrivateField(adBaseInfo, "productName");
            Log.i(TAG, "type = " + ADChannelDef.KS + " desc = " + desc + " packagename:" + packagename + " appname:" + appname);

            return creatPkgInfo(ADChannelDef.KS, packagename, desc, appname,appicon);

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static JSONObject GetAdInfo_MOBRAIN(TTRewardAd ttRewardAd) {
        if (null == ttRewardAd) return null;
        try {
            //判断广告源的平台
            int platid = ttRewardAd.getAdNetworkPlatformId();//获得平台ID[官方ID]
            if (platid == 1) {
                // Field B is declared two classes above the runtime class of adImpl. So the class
                // is walked up twice and the class-taking lookup is used. Field b of B is then
                // cast to the SDK's own ad type.
                Object adImpl = ReflectionUtils.getPrivateField(ttRewardAd, "a");
                if (null == adImpl) {
                    return null;
                }
                Class clazz = adImpl.getClass();
                if (null == clazz) {
                    return null;
                }
                clazz = clazz.getSuperclass();
                if (null == clazz) {
                    return null;
                }
                clazz = clazz.getSuperclass();
                if (null == clazz) {
                    return null;
                }
                Object fb = ReflectionUtils.getPrivateField(adImpl, clazz, "B");
                if (null == fb) {
                    return null;
                }
                TTRewardVideoAd ttRewardVideoAd = (TTRewardVideoAd) ReflectionUtils.getPrivateField(fb, "b");
                if (null == ttRewardVideoAd) {
                    return null;
                }
                // The result goes through the version dispatcher rather than a specific extractor,
                // so CSJ_SDK_VERSION also governs mediated ads.
                return GetAdInfo_CSJ(ttRewardVideoAd);
            } else if (platid == 3) {
                Object adImpl = ReflectionUtils.getPrivateField(ttRewardAd, "a");
                if (null == adImpl) {
                    return null;
                }
                Class clazz = adImpl.getClass();
                if (null == clazz) {
                    return null;
                }
                clazz = clazz.getSuperclass();
                if (null == clazz) {
                    return null;
                }
                clazz = clazz.getSuperclass();
                if (null == clazz) {
                    return null;
                }
                Object fb = ReflectionUtils.getPrivateField(adImpl, clazz, "B");
                if (null == fb) {
                    return null;
                }
                RewardVideoAD rewardVideoAD = (RewardVideoAD) ReflectionUtils.getPrivateField(fb, "b");
                if (null == rewardVideoAD) {
                    return null;
                }
                return GetAdInfo_GDT(rewardVideoAD);
            } else if (platid == 7) {
                Object adImpl = ReflectionUtils.getPrivateField(ttRewardAd, "a");
                if (null == adImpl) {
                    return null;
                }
                Class clazz = adImpl.getClass();
                if (null == clazz) {
                    return null;
                }
                clazz = clazz.getSuperclass();
                if (null == clazz) {
                    return null;
                }
                clazz = clazz.getSuperclass();
                if (null == clazz) {
                    return null;
                }
                Object fb = ReflectionUtils.getPrivateField(adImpl, clazz, "B");
                if (null == fb) {
                    return null;
                }
                KsRewardVideoAd ksRewardVideoAd = (KsRewardVideoAd) ReflectionUtils.getPrivateField(fb, "b");
                if (null == ksRewardVideoAd) {
                    return null;
                }
                return GetAdInfo_KS(ksRewardVideoAd);
            }
        } catch (NoSuchFieldException e) {
            // No JSONException catch is needed here because each delegated extractor handles its
            // own.
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * gameid    是  String  游戏id
     * userid    是  String  用户id
     * platform  是  String  平台名   KS 快手  CSJ 穿山甲   GDT 广点通
     * appname   是  String  应用名（广告中表明应用名称）
     * mainid    是  String  main广告代码位id
     * subid     否  String  sub广告代码位id
     * packagename   否  String  广告展示的应用的包名
     * desc      是  String  广告描述（摘要）
     * isclickad 是  String  是否是点击广告 0 表示的广告展示  1，表示的是点击广告
     */
    public static void Report(String main_id, String sub_id, JSONObject appinfo, boolean isClickAd) {
        // Both ids must be assigned from outside before any report. Otherwise the call logs an
        // error and sends nothing.
        if (null == GAMEID || null == USERID) {
            Log.e(TAG, "请先赋值变量后再上报");
            return;
        }
        // A missing or JSON-null packagename rejects the record. This is the case whenever a CSJ
        // or KS extractor read a null package name.
        if (null == appinfo || !appinfo.has("packagename") || appinfo.isNull("packagename")) {
            Log.e(TAG, "应用信息不全,无法提交");
            return;
        }
        // The other fields default to empty strings, so a record lacking appname or desc is still
        // sent with blank values.
        String appname = "";
        String packagename = "";
        String desc = "";
        String appplatform = "";
        try {
            if (appinfo.has("platform")) {
                appplatform = appinfo.getString("platform");
            }
            if (appinfo.has("appname")) {
                appname = appinfo.getString("appname");
            }
            if (appinfo.has("packagename")) {
                packagename = appinfo.getString("packagename");
            }
            if (appinfo.has("desc")) {
                desc = appinfo.getString("desc");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // If reading any field fails, nothing is sent.
            return;
        }
        // The request runs asynchronously through OkHttpUtils, and its outcome is only logged, so
        // the caller gets no signal of success or failure. isclickad is "1" for a click and "0"
        // for a show, and companyname is always sent empty.
        OkHttpUtils.get().url(BaseUrl)
                .addParams("gameid", GAMEID)
                .addParams("userid", USERID)
                .addParams("platform", appplatform)
                .addParams("appname", appname)
                .addParams("mainid", main_id)
                .addParams("subid", sub_id)
                .addParams("packagename", packagename)
                .addParams("desc", desc)
                .addParams("companyname", "")
                .addParams("isclickad", isClickAd ? "1" : "0")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d(TAG, "上报失败:" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d(TAG, "上报成功");
                    }
                });

    }

}
