/*
 * Pulls the advertised app's package name, app name, description and icon out of rewarded-video ad
 * objects from several ad SDKs by reading their private fields through reflection, and reports
 * them as a GET query to a logging endpoint. parseAdInfo picks a dispatcher by the ad object's
 * exact class name. Each dispatcher tries its field-layout readers in a fixed order and keeps the
 * first non-null result. The mediation readers (parseMobrain*, parseTopon*) unwrap the inner
 * network ad and pass it back to parsePangle, parseGdt or parseKuaishou. Every reader ends in
 * buildAdInfo, and any reflection or JSON failure gives null instead of an exception. reportAd
 * consumes that JSONObject and needs gameId and userId to be assigned first; these are the only
 * shared state besides the tag.
 */
package ad.info;

import android.net.Uri;
import android.util.Log;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;

import org.cocos2dx.javascript.adchannel.utils.ADChannelDef;
import org.cocos2dx.javascript.adchannel.utils.ReflectionUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 反射获取ADInfo对象，以及ADInfo对象上报
 */
public class AdInfoUtils {

    /**
     * Tag for every log line in this class, including the HTTP callbacks in reportAd, which read
     * it through getLogTag.
     */
    public static String logTag = "QMOSDK::ADInfoGetUtils";

    /**
     * Shared by every reportAd call and sent as the gameid query value. It must be assigned before
     * reporting; while it is null, reportAd logs an error and sends nothing.
     */
    public static String gameId;
    /**
     * Sent as the userid query value. Like gameId, it blocks every report while it is null.
     */
    public static String userId;


    /**
     * Used by the anonymous callback in reportAd so that it logs under the same tag as the rest of
     * the class.
     */
    public static String getLogTag(){
        return logTag;
    }

    /**
     * Entry point for a raw ad object. Returns the JSON built by buildAdInfo, or null when content
     * is null, its class is not one of the five handled ones, or every reader for that class
     * fails.
     */
    public static JSONObject parseAdInfo(Object content) {
        if (content == null) {
            Log.e(logTag, "解析对象不能为null");
            return null;
        }
        // getName gives the concrete runtime class, and the comparisons below are exact string
        // matches. A subclass or wrapper of a handled ad type therefore falls through to the
        // unsupported branch.
        String className = content.getClass().getName();
        // Each branch delegates to a dispatcher that tries several field layouts in turn. The
        // mediation types (first two branches) may recurse into the network-specific dispatchers
        // further down.
        if (className.equals("com.bytedance.msdk.api.reward.TTRewardAd")) {
            return parseMobrain(content);
        } else if (className.equals("com.anythink.rewardvideo.api.ATRewardVideoAd")) {
            return parseTopOn(content);
        } else if (className.equals("com.bytedance.sdk.openadsdk.TTRewardVideoAd")) {
            return parsePangle(content);
        } else if (className.equals("com.qq.e.ads.rewardvideo.RewardVideoAD")) {
            return parseGdt(content);
        } else if (className.equals("com.kwad.sdk.api.KsRewardVideoAd")) {
            return parseKuaishou(content);
        } else {
            Log.e(logTag, "解析对象没有适配:" + className);
            return null;
        }
    }

    /**
     * 组装广告信息
     * @param type 广告源类型
     * @param packageName 包名
     * @param desc 描述
     * @param appName 应用名称
     * @param appIcon 应用图标
     * @return JSONObject 只能填充各项数据，不能上报数据，需要配合reportAd（）一同使用
     */
    public static JSONObject buildAdInfo(String type, String packageName, String desc,
                                         String appName, String appIcon) throws JSONException {
        // On Android's JSONObject, putting a null value removes the key instead of storing it. A
        // reader that found no package name therefore produces an object without packagename, and
        // reportAd then refuses to send it.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("packagename", packageName);
        jsonObject.put("desc", desc);
        jsonObject.put("appname", appName);
        jsonObject.put("platform", type);
        jsonObject.put("appicon", appIcon);
        return jsonObject;
    }

    /**
     * The base address ends in the query separator, so reportAd appends key=value pairs directly
     * after it.
     */
    public static final String reportUrl = "https://ad-log.example/MiniGameLog/log/adContentCensus.action?";

    /**
     * 上报广告内容接口
     *
     * @param mainid    主ID
     * @param subid     子ID
     * @param jsonObject 广告相关信息对象
     * @param isclickad 是否点击了广告
     */
    public static void reportAd(String mainid, String subid, JSONObject jsonObject, boolean isclickad) {
        // Both shared ids must be set before any report. Otherwise the call only logs and returns,
        // and the ad info is dropped, not queued.
        if (gameId == null || userId == null) {
            Log.e(logTag, "请先赋值变量后再上报");
            return;
        }
        // packagename is the one required key: it must be present and not JSON null. The other
        // fields default to empty strings below, so an object holding only packagename is still
        // reported.
        if (jsonObject == null || !jsonObject.has("packagename") || jsonObject.isNull("packagename")){
            Log.e(logTag, "应用信息不全,无法提交");
            return;
        }
        String platform, appname, packagename, desc;
        // The click flag is sent as 1 or 0. For example, isclickad true gives isclickad=1 at the
        // end of the query.
        String isclickadStr = isclickad ? "1" : "0";
        try {
            // Missing optional keys become empty strings, so the query always has all ten keys,
            // some with empty values.
            if (jsonObject.has("platform")) {
                platform = jsonObject.getString("platform");
            } else {
                platform = "";
            }
            if (jsonObject.has("appname")) {
                appname = jsonObject.getString("appname");
            } else {
                appname = "";
            }
            if (jsonObject.has("packagename")) {
                packagename = jsonObject.getString("packagename");
            } else {
                packagename = "";
            }
            if (jsonObject.has("desc")) {
                desc = jsonObject.getString("desc");
            } else {
                desc = "";
            }
            // Values are URL-encoded and appended in this fixed key order. A null mainid or subid is
            // appended as the text null, and companyname is always sent empty.
            StringBuffer host = new StringBuffer(reportUrl)
                    .append("gameid=").append(Uri.encode(gameId)).append("&")
                    .append("userid=").append(Uri.encode(userId)).append("&")
                    .append("platform=").append(Uri.encode(platform)).append("&")
                    .append("appname=").append(Uri.encode(appname)).append("&")
                    .append("mainid=").append(Uri.encode(mainid)).append("&")
                    .append("subid=").append(Uri.encode(subid)).append("&")
                    .append("packagename=").append(Uri.encode(packagename)).append("&")
                    .append("desc=").append(Uri.encode(desc)).append("&")
                    .append("companyname=").append("").append("&")
                    .append("isclickad=").append(isclickadStr);
            // This log prints the raw values before URL encoding, so it can differ from the query
            // actually sent.
            Log.i(logTag, "mpsdk--report---gameid: " + gameId + ", userid = " + userId + ", platform = " + platform + ", appname = " + appname +
                    ", mainid = " + mainid + " , subid=" + subid + ",packagename=" + packagename + ",desc=" + desc + ",isclickad=" + isclickad);

            // The result of the request is only logged. No retry is made, and the caller gets no
            // signal of success or failure.
            HttpUtils.request(host.toString(), new HttpUtils.HttpCallback() {
                @Override
                public void onFailure(String result) {
                    Log.d(AdInfoUtils.getLogTag(), "上报失败:" + result);
                }

                @Override
                public void onSuccess(String result) {
                    Log.d(AdInfoUtils.getLogTag(), "上报成功");
                }
            });
        } catch (JSONException e) {
            // Any failure while reading fields or building the URL is printed, and no request is
            // made.
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }


    /**
     * Tries the two field layouts for this ad type, newer layout first. It returns the first
     * non-null result, or null when both fail. Mediation readers call this too, with the inner
     * object they unwrapped.
     */
    @Deprecated
    public static JSONObject parsePangle(Object content) {
        // Order matters: parsePangleV3300 reads different fields from the same object. If it were
        // tried second, a legacy-shaped object could first hit a partially matching path.
        JSONObject result = parsePangleV3300(content);
        if (result != null) {
            return result;
        } else {
            Log.i(logTag, "穿山甲3300版本解析失败");
        }
        // Runs only after parsePangleV3300 returned null, including the case where it threw and
        // caught an exception internally.
        result = parsePangleLegacy(content);
        if (result != null) {
            return result;
        } else {
            Log.i(logTag, "穿山甲3251版本解析失败");
        }
        return result;
    }

    /**
     * Walks content.b, then b.V, reading desc, package and name fields. Any field that is not a
     * String makes the whole result null, so this reader either returns all four values or
     * nothing.
     */
    public static JSONObject parsePangleLegacy(Object content) {
        Log.i(logTag, "穿山甲3251版本开始解析");
        if (content == null) {
            return null;
        }
        String type = ADChannelDef.CSJ;
        String desc, packageName = "", appname = "", companyName = "";
        try {
            // A missing field surfaces as NoSuchFieldException, which is caught below and turns
            // into null. That null is what lets parsePangle move on to its next reader.
            Object b = ReflectionUtils.getPrivateField(content, "b");
            if (b == null) {
                return null;
            }
            // V is read from b, not from content. The app fields e, f and b below are read from
            // this nested object.
            Object app = ReflectionUtils.getPrivateField(b, "V");
            if (app == null) {
                return null;
            }
            // desc comes from b.k and is required. A null or non-String value ends the parse with
            // null.
            Object ObjDesc = ReflectionUtils.getPrivateField(b, "k");
            if (ObjDesc instanceof String) {
                desc = (String) ObjDesc;
            } else {
                return null;
            }
            // companyName is only logged; buildAdInfo does not receive it. It is still required to
            // be a String, so a null here fails the whole parse.
            Object ObjCompanyName = ReflectionUtils.getPrivateField(app, "b");
            if (ObjCompanyName instanceof String) {
                companyName = (String) ObjCompanyName;
            } else {
                return null;
            }
            Object ObjPackageName = ReflectionUtils.getPrivateField(app, "e");
            if (ObjPackageName instanceof String) {
                packageName = (String) ObjPackageName;
            } else {
                return null;
            }
            Object appName = ReflectionUtils.getPrivateField(app, "f");
            if (appName instanceof String) {
                appname = (String) appName;
            } else {
                return null;
            }
            // Name fallback chain: app.f, then b.l, then b.r, each used only if the one before is
            // empty. For example, f="" and l="Demo" give appname "Demo", and r is never read. Once
            // a fallback is reached, its field must be a String, or the parse returns null even
            // though f was readable.
            if (appname == null || appname.equals("")) {
                Object adviceName = ReflectionUtils.getPrivateField(b, "l");
                if (adviceName instanceof String) {
                    appname = (String) adviceName;
                } else {
                    return null;
                }
            }
            if (appname == null || appname.equals("")) {
                Object pangleName = ReflectionUtils.getPrivateField(b, "r");
                if (pangleName instanceof String) {
                    appname = (String) pangleName;
                } else {
                    return null;
                }
            }

            Log.i(logTag, "type = " + type + " desc = " + desc + " packagename:" + packageName + " appname:" + appname + " companyname:" + companyName);
            // This layout reads no icon, so appicon is stored as an empty string.
            return buildAdInfo(type, packageName, desc, appname, "");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        // Reached after any caught exception. Returning null, rather than rethrowing, is what lets
        // the calling dispatcher try its next reader.
        return null;
    }

    /**
     * Reads description and app metadata from content.b. The package, app and developer names come
     * from a JSON string stored in b.ah, and the icon URL comes from the object in b.c.
     */
    public static JSONObject parsePangleV3300(Object content) {
        Log.i(logTag, "穿山甲3300版本开始解析");
        if (content == null) {
            return null;
        }
        String type = ADChannelDef.CSJ;
        String desc, packageName = "", appname = "", companyName = "", appIcon = "";
        try {
            // Only content.b is checked for null. A null b.c or b.ah is tolerated and simply
            // leaves the matching defaults in place.
            Object b = ReflectionUtils.getPrivateField(content, "b");
            if (b == null) {
                return null;
            }
            Object cBean = ReflectionUtils.getPrivateField(b, "c");
            // Not null-checked. A null desc is passed to buildAdInfo, which then leaves the desc
            // key out, and reportAd sends it as an empty string.
            desc = (String) ReflectionUtils.getPrivateField(b, "l");
            // ah is expected to hold a JSON text. A non-String value throws ClassCastException and
            // malformed text throws JSONException; both are caught and give null.
            Object ObjAppinfoString = ReflectionUtils.getPrivateField(b, "ah");
            if (ObjAppinfoString != null) {
                String appInfoString = (String) ObjAppinfoString;
                // Keys missing from this JSON leave the empty-string defaults. For example,
                // {"app_name":"X"} gives appname "X" and packagename "", and reportAd still
                // accepts that because the key exists.
                JSONObject appInfoObject = new JSONObject(appInfoString);
                if (appInfoObject.has("developer_name")) {
                    companyName = appInfoObject.getString("developer_name");
                }
                if (appInfoObject.has("package_name")) {
                    packageName = appInfoObject.getString("package_name");
                }
                if (appInfoObject.has("app_name")) {
                    appname = appInfoObject.getString("app_name");
                }
            }

            // An empty or null icon string keeps appIcon as "", so the stored value is never null
            // on this path.
            if (cBean != null) {
                //c字段对象的a字段就是ICON对应的URL
                String icon = (String) ReflectionUtils.getPrivateField(cBean, "a");
                if (icon != null && !"".equals(icon)) {
                    appIcon = icon;
                }
            }

            Log.i(logTag, "type = " + type + " desc = " + desc + " packagename:" + packageName + " appname:" + appname + " companyname:" + companyName);
            // companyName, taken from developer_name, is only logged and is not part of the
            // result.
            return buildAdInfo(type, packageName, desc, appname, appIcon);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Tries four readers for this ad type in a fixed order: parseGdtEndcard, parseGdtArray,
     * parseGdtSuperR, parseGdtSuperQ. It returns the first non-null result. The last result is
     * returned as is, so it is null when all four fail.
     */
    @Deprecated
    public static JSONObject parseGdt(Object content) {
        // parseGdtEndcard and parseGdtArray both start at content.c.a and then branch on different
        // fields (g versus h). Each fails fast with null when its field is absent.
        JSONObject result = parseGdtEndcard(content);
        if (result != null) {
            return result;
        } else {
            Log.i(logTag, "广点通43321202版本解析失败");
        }
        result = parseGdtArray(content);
        if (result != null) {
            return result;
        } else {
            Log.i(logTag, "广点通42941164版本解析失败");
        }
        result = parseGdtSuperR(content);
        if (result != null) {
            return result;
        } else {
            Log.i(logTag, "广点通42511121版本解析失败");
        }
        result = parseGdtSuperQ(content);
        if (result != null) {
            return result;
        } else {
            Log.i(logTag, "广点通42701140版本解析失败");
        }
        return result;
    }


    /**
     * Path content.c, then .a, then .u. From u it reads fields r and b, which are declared on u's
     * superclass, so the three-argument lookup is given that class.
     */
    public static JSONObject parseGdtSuperR(Object content) {
        Log.i(logTag, "广点通42511121版本开始解析");
        if (content == null) {
            return null;
        }
        try {
            String type = ADChannelDef.GDT;
            String desc, packageName = "", appname = "";
            // Each step returns null as soon as a link in the chain is null, so parseGdt can fall
            // through to its next reader.
            Object adBaseObject = ReflectionUtils.getPrivateField(content, "c");
            if (adBaseObject == null) {
                return null;
            }
            Object imp = ReflectionUtils.getPrivateField(adBaseObject, "a");
            if (imp == null) {
                return null;
            }
            Object adData = ReflectionUtils.getPrivateField(imp, "u");
            if (adData == null) {
                return null;
            }
            Class<?> cls = adData.getClass();
            if (cls == null) {
                return null;
            }
            Class<?> superClass = cls.getSuperclass();
            if (superClass == null) {
                return null;
            }

            // The fields are declared on the superclass of adData, so they are read against
            // superClass explicitly.
            Object adObject = ReflectionUtils.getPrivateField(adData, superClass, "r");
            if (adObject == null) {
                return null;
            }

            // A non-String value throws ClassCastException, caught below as a failed parse, but
            // null is accepted and later omitted by buildAdInfo.
            desc = (String) ReflectionUtils.getPrivateField(adData, superClass, "b");

            // If the package name read here is null, the built object has no packagename key and
            // reportAd rejects it. parseGdt still treats that as success and does not try
            // parseGdtSuperQ.
            packageName = (String) ReflectionUtils.getPrivateField(adObject, "a");
            appname = (String) ReflectionUtils.getPrivateField(adObject, "h");

            Log.i(logTag, "type = " + type + " desc = " + desc + " packagename:" + packageName + " appname:" + appname);
            return buildAdInfo(type, packageName, desc, appname, "");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Same chain as parseGdtSuperR (content.c.a.u). The difference is that the nested object comes
     * from superclass field q and the description from superclass field c.
     */
    public static JSONObject parseGdtSuperQ(Object content) {
        Log.i(logTag, "广点通42701140版本开始解析");
        if (content == null) {
            return null;
        }
        try {
            String type = ADChannelDef.GDT;
            String desc, packageName = "", appname = "";
            Object adBaseObject = ReflectionUtils.getPrivateField(content, "c");
            if (adBaseObject == null) {
                return null;
            }
            Object imp = ReflectionUtils.getPrivateField(adBaseObject, "a");
            if (imp == null) {
                return null;
            }
            Object adData = ReflectionUtils.getPrivateField(imp, "u");
            if (adData == null) {
                return null;
            }
            Class<?> cls = adData.getClass();
            if (cls == null) {
                return null;
            }
            Class<?> superClass = cls.getSuperclass();
            if (superClass == null) {
                return null;
            }

            // Required. A null q returns null, so parseGdt reports that every reader failed.
            Object q = ReflectionUtils.getPrivateField(adData, superClass, "q");
            if (q == null) {
                return null;
            }

            // desc is read against the superclass like q. A null value is allowed and leads to a
            // missing desc key.
            desc = (String) ReflectionUtils.getPrivateField(adData, superClass, "c");

            packageName = (String) ReflectionUtils.getPrivateField(q, "a");
            appname = (String) ReflectionUtils.getPrivateField(q, "h");

            Log.i(logTag, "type = " + type + " desc = " + desc + " packagename:" + packageName + " appname:" + appname);
            return buildAdInfo(type, packageName, desc, appname, "");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads the first element of array field h as a JSON string and merges three sources. appname
     * is taken from ext.appname, else endcard_info.appname, else txt. desc is taken from
     * endcard_info.desc, else desc. The icon is taken from endcard_info.img2, else corporate_logo.
     * packageName comes only from ext.packagename.
     */
    public static JSONObject parseGdtArray(Object content) {
        Log.i(logTag, "广点通42941164版本开始解析");
        if (content == null) {
            return null;
        }
        try {
            // desc, appname and icon start as null, while packageName starts as "". When the JSON
            // lacks them, only packagename survives into the built object and the others are left
            // out.
            String desc = null, packageName = "", appname = null, icon = null;
            JSONObject extData;
            JSONObject endcardinfo;
            Object adBaseObject = ReflectionUtils.getPrivateField(content, "c");
            if (adBaseObject == null) {
                return null;
            }
            Object imp = ReflectionUtils.getPrivateField(adBaseObject, "a");
            if (imp == null) {
                return null;
            }
            // Unlike the other readers on this chain, it reads field h of imp instead of u or g.
            Object h = ReflectionUtils.getPrivateField(imp, "h");
            if (h == null) {
                return null;
            }
            // The checks below need a real array with at least one element. Array.get would
            // otherwise throw, and only element 0 is ever used.
            if (!h.getClass().isArray()) {
                return null;
            }
            if (Array.getLength(h) < 1) {
                return null;
            }
            Object datas = Array.get(h, 0);
            // An empty-string element is treated as no data. This check avoids handing "" to the
            // JSONObject parser.
            if (datas == null || datas.equals("")) {
                return null;
            }
            // The element must be a String holding a JSON object. A non-String element or invalid
            // JSON throws and is caught, so the reader returns null.
            JSONObject adInfo = new JSONObject((String) datas);
            if (adInfo.has("desc")) {
                desc = adInfo.getString("desc");
            }
            if (adInfo.has("txt")) {
                appname = adInfo.getString("txt");
            }
            if (adInfo.has("corporate_logo")) {
                icon = adInfo.getString("corporate_logo");
            }

            // getJSONObject throws if endcard_info exists but is not an object. That JSONException
            // aborts the whole reader, not just this block.
            endcardinfo = null;
            if (adInfo.has("endcard_info")) {
                endcardinfo = adInfo.getJSONObject("endcard_info");
            }
            // Endcard values override the top-level ones only when they are non-empty. For
            // example, txt "A" with endcard appname "" keeps "A", while endcard appname "B"
            // replaces it.
            if (endcardinfo != null) {
                String tempname = null;
                String tempdesc = null;
                String tempicon = null;

                if (endcardinfo.has("appname")) {
                    tempname = endcardinfo.getString("appname");
                }
                if (endcardinfo.has("desc")) {
                    tempdesc = endcardinfo.getString("desc");
                }
                if (endcardinfo.has("img2")) {
                    tempicon = endcardinfo.getString("img2");
                }

                if (tempname != null && !"".equals(tempname)) {
                    appname = tempname;
                }
                if (tempdesc != null && !"".equals(tempdesc)) {
                    desc = tempdesc;
                }
                if (tempicon != null && !"".equals(tempicon)) {
                    icon = tempicon;
                }
            }

            // ext is applied after endcard_info, so ext.appname wins over both earlier sources.
            // Example: txt "A", endcard appname "B", ext appname "C" gives "C".
            extData = null;
            if (adInfo.has("ext")) {
                extData = adInfo.getJSONObject("ext");
            }
            if (extData != null) {
                String extName = null;
                String extPackagename = null;
                if (extData.has("appname")) {
                    extName = extData.getString("appname");
                }
                if (extData.has("packagename")) {
                    extPackagename = extData.getString("packagename");
                }
                if (extData.has("pkg_name")) {
                    extData.getString("pkg_name");
                }
                if (extName != null && !"".equals(extName)) {
                    appname = extName;
                }
                // This is the only source of a package name on this path. Without ext.packagename
                // it stays "", which reportAd accepts because the key is still present.
                if (extPackagename != null && !"".equals(extPackagename)) {
                    packageName = extPackagename;
                }
            }
            String type = ADChannelDef.GDT;
            Log.i(logTag, "type = " + type + " desc = " + desc + " packagename:" + packageName + " appname:" + appname);
            // icon may still be null here, in which case the appicon key is left out of the
            // result.
            return buildAdInfo(type, packageName, desc, appname, icon);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same merge rules as parseGdtArray: ext beats endcard_info, which beats top-level values.
     * Here the ad JSON is already a JSONObject, found in superclass field E of imp.g, instead of a
     * string in an array. desc and appname default to "", and icon defaults to null.
     */
    public static JSONObject parseGdtEndcard(Object content) {
        Log.i(logTag, "广点通43321202版本开始解析");
        if (content == null) {
            return null;
        }
        try {
            String desc = "", packageName = "", companyName = "", appname = "", icon = null;
            JSONObject extData;
            JSONObject endcardinfo;
            Object adBaseObject = ReflectionUtils.getPrivateField(content, "c");
            if (adBaseObject == null) {
                return null;
            }
            Object imp = ReflectionUtils.getPrivateField(adBaseObject, "a");
            if (imp == null) {
                return null;
            }
            // Reads imp.g, whereas parseGdtArray reads imp.h. Only one of them is expected to
            // exist on a given object, and the other reader fails with null or a caught exception.
            Object g = ReflectionUtils.getPrivateField(imp, "g");
            if (g == null) {
                return null;
            }
            Class<?> cls = g.getClass();
            if (cls == null) {
                return null;
            }
            Class<?> superClass = cls.getSuperclass();
            if (superClass == null) {
                return null;
            }

            // The field must hold a JSONObject. Any other type throws ClassCastException and the
            // reader returns null.
            JSONObject adInfo = (JSONObject) ReflectionUtils.getPrivateField(g, superClass, "E");
            if (adInfo == null) {
                return null;
            }
            if (adInfo.has("desc")) {
                desc = adInfo.getString("desc");
            }
            if (adInfo.has("txt")) {
                appname = adInfo.getString("txt");
            }

            // companyName comes from corporation_name, but it is only logged and is not passed to
            // buildAdInfo.
            if (adInfo.has("corporation_name")) {
                companyName = adInfo.getString("corporation_name");
            }
            if (adInfo.has("corporate_logo")) {
                icon = adInfo.getString("corporate_logo");
            }
            // A non-object endcard_info throws JSONException, which discards the values already
            // read above.
            endcardinfo = null;
            if (adInfo.has("endcard_info")) {
                endcardinfo = adInfo.getJSONObject("endcard_info");
            }
            if (endcardinfo != null) {
                String tempname = null;
                String tempdesc = null;
                String tempicon = null;
                if (endcardinfo.has("appname")) {
                    tempname = endcardinfo.getString("appname");
                }
                if (endcardinfo.has("desc")) {
                    tempdesc = endcardinfo.getString("desc");
                }
                if (endcardinfo.has("img2")) {
                    tempicon = endcardinfo.getString("img2");
                }

                if (tempname != null && !"".equals(tempname)) {
                    appname = tempname;
                }
                if (tempdesc != null && !"".equals(tempdesc)) {
                    desc = tempdesc;
                }
                if (tempicon != null && !"".equals(tempicon)) {
                    icon = tempicon;
                }
            }

            // The same precedence as parseGdtArray applies: a non-empty ext.appname or
            // ext.packagename replaces whatever was chosen before.
            extData = null;
            if (adInfo.has("ext")) {
                extData = adInfo.getJSONObject("ext");
            }
            if (extData != null) {
                String extName = null;
                String extPackagename = null;
                if (extData.has("appname")) {
                    extName = extData.getString("appname");
                }
                if (extData.has("packagename")) {
                    extPackagename = extData.getString("packagename");
                }
                if (extData.has("pkg_name")) {
                    extData.getString("pkg_name");
                }

                if (extName != null && !"".equals(extName)) {
                    appname = extName;
                }
                if (extPackagename != null && !"".equals(extPackagename)) {
                    packageName = extPackagename;
                }
            }
            String type = ADChannelDef.GDT;
            Log.i(logTag, "type = " + type + " desc = " + desc + " packagename:" + packageName + " appname:" + appname + " companyname:" + companyName);
            // packageName stays "" unless ext supplies one, so a result from this path always
            // carries the packagename key.
            return buildAdInfo(type, packageName, desc, appname, icon);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Tries the layout with content.b first, then the one with content.mAdInfo. Both read the same
     * fields from an adBaseInfo object.
     */
    @Deprecated
    public static JSONObject parseKuaishou(Object content) {
        // If parseKuaishouV330 throws and catches NoSuchFieldException, it returns null and this
        // falls through to parseKuaishouV336.
        JSONObject result = parseKuaishouV330(content);
        if (result != null) {
            return result;
        } else {
            Log.i(logTag, "快手330版本解析失败");
        }
        result = parseKuaishouV336(content);
        if (result != null) {
            return result;
        } else {
            Log.i(logTag, "快手336版本解析失败");
        }
        return result;
    }

    /**
     * Reaches adBaseInfo through the named field mAdInfo, then reads description, package name,
     * app name and icon URL from it.
     */
    public static JSONObject parseKuaishouV336(Object content) {
        Log.i(logTag, "快手336版本开始解析");
        if (content == null) {
            return null;
        }
        try {
            String type = ADChannelDef.KS;
            String desc, packageName, companyName, appname, icon;
            // A missing field throws NoSuchFieldException and a null value returns null. Either
            // way parseKuaishou reports that both readers failed.
            Object adInfo = ReflectionUtils.getPrivateField(content, "mAdInfo");
            if (adInfo == null) {
                return null;
            }
            Object adBaseInfo = ReflectionUtils.getPrivateField(adInfo, "adBaseInfo");
            if (adBaseInfo == null) {
                return null;
            }
            // All four String casts accept null, and any null value is simply left out of the
            // built JSON.
            desc = (String) ReflectionUtils.getPrivateField(adBaseInfo, "adDescription");
            packageName = (String) ReflectionUtils.getPrivateField(adBaseInfo, "appPackageName");
            companyName = (String) ReflectionUtils.getPrivateField(adBaseInfo, "appName");
            icon = (String) ReflectionUtils.getPrivateField(adBaseInfo, "appIconUrl");
            // appName is held in companyName and copied into appname. productName is used only
            // when appName is null or empty. For example, appName "" and productName "Game" give
            // appname "Game".
            appname = companyName;
            if (appname == null || appname.equals("")) {
                appname = (String) ReflectionUtils.getPrivateField(adBaseInfo, "productName");
            }
            Log.i(logTag, "type = " + type + " desc = " + desc + " packagename:" + packageName + " appname:" + appname);
            return buildAdInfo(type, packageName, desc, appname, icon);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same field reads as parseKuaishouV336. It differs only in reaching adBaseInfo through
     * content.b instead of mAdInfo.
     */
    public static JSONObject parseKuaishouV330(Object content) {
        Log.i(logTag, "快手330版本开始解析");
        if (content == null) {
            return null;
        }
        try {
            String type = ADChannelDef.KS;
            String desc, packageName, companyName, appname, icon;
            // The lookup uses the single-letter field b on content. If it is missing, the caught
            // exception makes parseKuaishou try the mAdInfo layout.
            Object kwaiImpl = ReflectionUtils.getPrivateField(content, "b");
            if (kwaiImpl == null) {
                return null;
            }
            Object adBaseInfo = ReflectionUtils.getPrivateField(kwaiImpl, "adBaseInfo");
            if (adBaseInfo == null) {
                return null;
            }
            desc = (String) ReflectionUtils.getPrivateField(adBaseInfo, "adDescription");
            packageName = (String) ReflectionUtils.getPrivateField(adBaseInfo, "appPackageName");
            companyName = (String) ReflectionUtils.getPrivateField(adBaseInfo, "appName");
            icon = (String) ReflectionUtils.getPrivateField(adBaseInfo, "appIconUrl");
            appname = companyName;
            if (appname == null || appname.equals("")) {
                appname = (String) ReflectionUtils.getPrivateField(adBaseInfo, "productName");
            }
            Log.i(logTag, "type = " + type + " desc = " + desc + " packagename:" + packageName + " appname:" + appname);
            return buildAdInfo(type, packageName, desc, appname, icon);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Tries three mediation layouts, newest method name first, and returns the first non-null
     * result. Each reader dispatches on the inner network id and recurses into parsePangle,
     * parseGdt or parseKuaishou. A null from that inner parse also makes this method try the next
     * layout.
     */
    @Deprecated
    public static JSONObject parseMobrain(Object content) {
        // parseMobrainV2600 and parseMobrainV2500 read the same grandparent field C. They differ
        // in which field of the model holds the inner ad for network id 3.
        JSONObject result = parseMobrainV2600(content);
        if (result != null) {
            return result;
        } else {
            Log.i(logTag, "Mobrain2600版本解析失败");
        }

        result = parseMobrainV2500(content);
        if (result != null) {
            return result;
        } else {
            Log.i(logTag, "Mobrain2500版本解析失败");
        }

        result = parseMobrainV2411(content);
        if (result != null) {
            return result;
        } else {
            Log.e(logTag, "Mobrain2411广告解析失败");
        }
        return result;
    }

    /**
     * Calls getAdNetworkPlatformId on the mediation ad. For ids 1, 3 and 7 it takes content.a,
     * reads field B declared on that object's grandparent class, and then reads field b of the
     * result. Any other id skips every branch and returns null.
     */
    public static JSONObject parseMobrainV2411(Object content) {
        if (content == null) {
            return null;
        }
        try {
            // The result is cast to int through Integer unboxing. A null or non-Integer return
            // throws NullPointerException or ClassCastException, both caught, so the reader
            // returns null.
            int networkId = (int) ReflectionUtils.invokePrivateMethod(content, "getAdNetworkPlatformId", null, new Object[0]);
            // The three branches differ only in which dispatcher receives the inner object: 1 goes
            // to parsePangle, 3 to parseGdt and 7 to parseKuaishou.
            if (networkId == 1) {
                Object adImpl = ReflectionUtils.getPrivateField(content, "a");
                if (adImpl == null) {
                    return null;
                }
                Class<?> adImplClass = adImpl.getClass();
                if (adImplClass == null) {
                    return null;
                }
                Class<?> adImplClassParent = adImplClass.getSuperclass();       //父类
                if (adImplClassParent == null) {
                    return null;
                }
                Class<?> adImplClassGrand = adImplClassParent.getSuperclass();  //父类的父类
                if (adImplClassGrand == null) {
                    return null;
                }

                // The field is declared two levels up the hierarchy, so it is looked up against
                // the grandparent class instead of the runtime class of adImpl.
                Object model = ReflectionUtils.getPrivateField(adImpl, adImplClassGrand, "B");
                if (model == null) {
                    return null;
                }
                // Not null-checked here. A null is passed on to parsePangle, whose readers each
                // return null at once for null content.
                Object ttMaterialModel = ReflectionUtils.getPrivateField(model, "b");

                //进入穿山甲流程
                return parsePangle(ttMaterialModel);

            } else if (networkId == 3) {
                Object adImpl = ReflectionUtils.getPrivateField(content, "a");
                if (adImpl == null) {
                    return null;
                }
                Class<?> adImplClass = adImpl.getClass();
                if (adImplClass == null) {
                    return null;
                }
                Class<?> adImplClassParent = adImplClass.getSuperclass();       //父类
                if (adImplClassParent == null) {
                    return null;
                }
                Class<?> adImplClassGrand = adImplClassParent.getSuperclass();  //父类的父类
                if (adImplClassGrand == null) {
                    return null;
                }

                Object model = ReflectionUtils.getPrivateField(adImpl, adImplClassGrand, "B");
                if (model == null) {
                    return null;
                }
                Object ttMaterialModel = ReflectionUtils.getPrivateField(model, "b");

                // Returns the inner dispatcher's result directly, so a null from parseGdt makes
                // parseMobrain move on to its next layout.
                return parseGdt(ttMaterialModel);

            } else if (networkId == 7) {
                Object adImpl = ReflectionUtils.getPrivateField(content, "a");
                if (adImpl == null) {
                    return null;
                }
                Class<?> adImplClass = adImpl.getClass();
                if (adImplClass == null) {
                    return null;
                }
                Class<?> adImplClassParent = adImplClass.getSuperclass();       //父类
                if (adImplClassParent == null) {
                    return null;
                }
                Class<?> adImplClassGrand = adImplClassParent.getSuperclass();  //父类的父类
                if (adImplClassGrand == null) {
                    return null;
                }

                Object model = ReflectionUtils.getPrivateField(adImpl, adImplClassGrand, "B");
                if (model == null) {
                    return null;
                }
                Object ttMaterialModel = ReflectionUtils.getPrivateField(model, "b");
                return parseKuaishou(ttMaterialModel);
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        // Reached both for an unhandled network id and after any caught exception.
        return null;
    }

    /**
     * Same dispatch as parseMobrainV2411, but the model is read from grandparent field C. The
     * inner ad is taken from model field a for id 1 and from model field b for ids 3 and 7.
     */
    public static JSONObject parseMobrainV2500(Object content) {
        if (content == null) {
            return null;
        }
        try {
            int networkId = (int) ReflectionUtils.invokePrivateMethod(content, "getAdNetworkPlatformId", null, new Object[0]);
            if (networkId == 1) {
                Object adImpl = ReflectionUtils.getPrivateField(content, "a");
                if (adImpl == null) {
                    return null;
                }
                Class<?> adImplClass = adImpl.getClass();
                if (adImplClass == null) {
                    return null;
                }
                Class<?> adImplClassParent = adImplClass.getSuperclass();       //父类
                if (adImplClassParent == null) {
                    return null;
                }
                Class<?> adImplClassGrand = adImplClassParent.getSuperclass();  //父类的父类
                if (adImplClassGrand == null) {
                    return null;
                }

                // C replaces the B used by parseMobrainV2411. On an object of the other layout,
                // this lookup fails and the reader returns null.
                Object model = ReflectionUtils.getPrivateField(adImpl, adImplClassGrand, "C");
                if (model == null) {
                    return null;
                }
                Object ttMaterialModel = ReflectionUtils.getPrivateField(model, "a");

                //进入穿山甲流程
                return parsePangle(ttMaterialModel);

            } else if (networkId == 3) {
                Object adImpl = ReflectionUtils.getPrivateField(content, "a");
                if (adImpl == null) {
                    return null;
                }
                Class<?> adImplClass = adImpl.getClass();
                if (adImplClass == null) {
                    return null;
                }
                Class<?> adImplClassParent = adImplClass.getSuperclass();       //父类
                if (adImplClassParent == null) {
                    return null;
                }
                Class<?> adImplClassGrand = adImplClassParent.getSuperclass();  //父类的父类
                if (adImplClassGrand == null) {
                    return null;
                }

                Object model = ReflectionUtils.getPrivateField(adImpl, adImplClassGrand, "C");
                if (model == null) {
                    return null;
                }
                // For network id 3, this reader takes field b of the model, unlike
                // parseMobrainV2600, which takes field a.
                Object ttMaterialModel = ReflectionUtils.getPrivateField(model, "b");

                return parseGdt(ttMaterialModel);

            } else if (networkId == 7) {
                Object adImpl = ReflectionUtils.getPrivateField(content, "a");
                if (adImpl == null) {
                    return null;
                }
                Class<?> adImplClass = adImpl.getClass();
                if (adImplClass == null) {
                    return null;
                }
                Class<?> adImplClassParent = adImplClass.getSuperclass();       //父类
                if (adImplClassParent == null) {
                    return null;
                }
                Class<?> adImplClassGrand = adImplClassParent.getSuperclass();  //父类的父类
                if (adImplClassGrand == null) {
                    return null;
                }

                Object model = ReflectionUtils.getPrivateField(adImpl, adImplClassGrand, "C");
                if (model == null) {
                    return null;
                }
                Object ttMaterialModel = ReflectionUtils.getPrivateField(model, "b");
                return parseKuaishou(ttMaterialModel);
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Tried first by parseMobrain. It reads grandparent field C and then field a of the model for
     * all three network ids (1, 3 and 7).
     */
    public static JSONObject parseMobrainV2600(Object content) {
        if (content == null) {
            return null;
        }
        try {
            int networkId = (int) ReflectionUtils.invokePrivateMethod(content, "getAdNetworkPlatformId", null, new Object[0]);
            if (networkId == 1) {
                Object adImpl = ReflectionUtils.getPrivateField(content, "a");
                if (adImpl == null) {
                    return null;
                }
                Class<?> adImplClass = adImpl.getClass();
                if (adImplClass == null) {
                    return null;
                }
                Class<?> adImplClassParent = adImplClass.getSuperclass();       //父类
                if (adImplClassParent == null) {
                    return null;
                }
                Class<?> adImplClassGrand = adImplClassParent.getSuperclass();  //父类的父类
                if (adImplClassGrand == null) {
                    return null;
                }

                Object model = ReflectionUtils.getPrivateField(adImpl, adImplClassGrand, "C");
                if (model == null) {
                    return null;
                }
                // The inner object is handed to parsePangle, which runs its own two-layout
                // fallback.
                Object ttMaterialModel = ReflectionUtils.getPrivateField(model, "a");

                //进入穿山甲流程
                return parsePangle(ttMaterialModel);

            } else if (networkId == 3) {
                Object adImpl = ReflectionUtils.getPrivateField(content, "a");
                if (adImpl == null) {
                    return null;
                }
                Class<?> adImplClass = adImpl.getClass();
                if (adImplClass == null) {
                    return null;
                }
                Class<?> adImplClassParent = adImplClass.getSuperclass();       //父类
                if (adImplClassParent == null) {
                    return null;
                }
                Class<?> adImplClassGrand = adImplClassParent.getSuperclass();  //父类的父类
                if (adImplClassGrand == null) {
                    return null;
                }

                Object model = ReflectionUtils.getPrivateField(adImpl, adImplClassGrand, "C");
                if (model == null) {
                    return null;
                }
                // Only the id-3 path separates this reader from parseMobrainV2500, which reads
                // model field b here.
                Object ttMaterialModel = ReflectionUtils.getPrivateField(model, "a");
                return parseGdt(ttMaterialModel);

            } else if (networkId == 7) {
                Object adImpl = ReflectionUtils.getPrivateField(content, "a");
                if (adImpl == null) {
                    return null;
                }
                Class<?> adImplClass = adImpl.getClass();
                if (adImplClass == null) {
                    return null;
                }
                Class<?> adImplClassParent = adImplClass.getSuperclass();       //父类
                if (adImplClassParent == null) {
                    return null;
                }
                Class<?> adImplClassGrand = adImplClassParent.getSuperclass();  //父类的父类
                if (adImplClassGrand == null) {
                    return null;
                }

                Object model = ReflectionUtils.getPrivateField(adImpl, adImplClassGrand, "C");
                if (model == null) {
                    return null;
                }
                Object ttMaterialModel = ReflectionUtils.getPrivateField(model, "a");
                return parseKuaishou(ttMaterialModel);
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Tries two mediation layouts. It returns the first non-null result, or null when both fail or
     * when the network id is not 8, 15 or 28.
     */
    @Deprecated
    public static JSONObject parseTopOn(Object content) {
        // parseToponV5711 and parseToponV571 differ only in the adapter field read for network id
        // 15 (f versus e), so any failure on the other ids repeats identically in the second
        // attempt.
        JSONObject jsonObject = parseToponV5711(content);
        if (jsonObject != null) {
            return jsonObject;
        } else {
            Log.i(logTag, "Topon5711版本解析失败");
        }
        jsonObject = parseToponV571(content);
        if (jsonObject != null) {
            return jsonObject;
        } else {
            Log.i(logTag, "Topon571版本解析失败");
        }
        return jsonObject;
    }

    /**
     * Reads the network id through getNetworkFirmId and the adapter from mBaseAdapter. It then
     * forwards the inner ad: id 8 goes to parseGdt via field a, id 15 to parsePangle via field e,
     * and id 28 to parseKuaishou via field b.
     */
    public static JSONObject parseToponV571(Object content) {
        if (content == null) {
            return null;
        }
        try {
            // The same unboxing rule as in the parseMobrain readers applies: a null or non-Integer
            // result is caught and yields null.
            int networkId = (int) ReflectionUtils.invokePrivateMethod(content, "getNetworkFirmId", null, new Object[0]);

            // Every branch reads mBaseAdapter and returns null when either it or the inner field
            // is null. Only the inner field name and the target dispatcher change.
            if (networkId == 8) {
                Object adObj = ReflectionUtils.getPrivateField(content, "mBaseAdapter");
                if (adObj == null) {
                    return null;
                }
                Object mAd = ReflectionUtils.getPrivateField(adObj, "a");
                if (mAd == null) {
                    return null;
                }
                return parseGdt(mAd);

            } else if (networkId == 15) {
                Object adObj = ReflectionUtils.getPrivateField(content, "mBaseAdapter");
                if (adObj == null) {
                    return null;
                }
                // Field e is the only point where this reader differs from parseToponV5711, which
                // reads field f.
                Object mAd = ReflectionUtils.getPrivateField(adObj, "e");
                if (mAd == null) {
                    return null;
                }
                return parsePangle(mAd);

            } else if (networkId == 28) {
                Object adObj = ReflectionUtils.getPrivateField(content, "mBaseAdapter");
                if (adObj == null) {
                    return null;
                }

                Object mAd = ReflectionUtils.getPrivateField(adObj, "b");
                if (mAd == null) {
                    return null;
                }
                return parseKuaishou(mAd);
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        // Reached for any network id other than 8, 15 or 28, and after any caught exception.
        return null;
    }

    /**
     * Tried first by parseTopOn. It follows the same steps as parseToponV571, except that network
     * id 15 reads adapter field f.
     */
    public static JSONObject parseToponV5711(Object content) {
        if (content == null) {
            return null;
        }
        try {
            int networkId = (int) ReflectionUtils.invokePrivateMethod(content, "getNetworkFirmId", null, new Object[0]);

            if (networkId == 8) {
                Object adObj = ReflectionUtils.getPrivateField(content, "mBaseAdapter");
                if (adObj == null) {
                    return null;
                }
                Object mAd = ReflectionUtils.getPrivateField(adObj, "a");
                if (mAd == null) {
                    return null;
                }
                return parseGdt(mAd);

            } else if (networkId == 15) {
                Object adObj = ReflectionUtils.getPrivateField(content, "mBaseAdapter");
                if (adObj == null) {
                    return null;
                }
                // If f is absent, NoSuchFieldException is caught and parseTopOn retries with
                // parseToponV571, which reads field e.
                Object mAd = ReflectionUtils.getPrivateField(adObj, "f");
                if (mAd == null) {
                    return null;
                }
                return parsePangle(mAd);

            } else if (networkId == 28) {
                Object adObj = ReflectionUtils.getPrivateField(content, "mBaseAdapter");
                if (adObj == null) {
                    return null;
                }

                Object mAd = ReflectionUtils.getPrivateField(adObj, "b");
                if (mAd == null) {
                    return null;
                }
                return parseKuaishou(mAd);
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return null;
    }

}
