/*
 * Front end between JS and the ad SDKs. InitActive starts three SDKs and sets the reporting IDs,
 * and showSplashAd picks a splash implementation by channel. The static loadAd, showAd, closeAd
 * and destroyAd entry points switch to the UI thread, look up or create one ad object per type,
 * channel and ID in _ads, and dispatch by the interface it implements. An ad object stays in the
 * map until destroyAd removes it, so repeated calls reuse the same object and its load state.
 */
package org.cocos2dx.javascript.adchannel;

import android.util.Log;

import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.kwad.sdk.api.KsAdSDK;

import java.util.HashMap;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.adchannel.csj.CSJSplashAd;
import org.cocos2dx.javascript.adchannel.deeplink.DeepLinkExpressAd;
import org.cocos2dx.javascript.adchannel.interfaces.IBannerAD;
import org.cocos2dx.javascript.adchannel.interfaces.IExpressAD;
import org.cocos2dx.javascript.adchannel.interfaces.IFullScreenAD;
import org.cocos2dx.javascript.adchannel.interfaces.IInterstitialAD;
import org.cocos2dx.javascript.adchannel.interfaces.IRewardAD;
import org.cocos2dx.javascript.adchannel.interfaces.ISplashAD;
import org.cocos2dx.javascript.adchannel.ks.KSExpressAd;
import org.cocos2dx.javascript.adchannel.ks.KSFullVideo;
import org.cocos2dx.javascript.adchannel.ks.KSRewardVideo;
import org.cocos2dx.javascript.adchannel.mobrain.MOBRAINBannerAd;
import org.cocos2dx.javascript.adchannel.mobrain.MOBRAINExpressAd;
import org.cocos2dx.javascript.adchannel.mobrain.MOBRAINFullVideo;
import org.cocos2dx.javascript.adchannel.mobrain.MOBRAINInterstitialAd;
import org.cocos2dx.javascript.adchannel.mobrain.MOBRAINRewardVideo;
import org.cocos2dx.javascript.adchannel.mobrain.MOBRAINSplashAd;
import org.cocos2dx.javascript.adchannel.qm.QMExpressAd;
import org.cocos2dx.javascript.adchannel.utils.ADChannelDef;
import org.cocos2dx.javascript.adchannel.utils.ADInfoGetUtils;
import org.cocos2dx.javascript.config.PackageConfig;
import org.cocos2dx.javascript.mpsdk.ReportUtil;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告渠道管理器: 初始化广告SDK, 显示开屏, 以及供JS调用的广告接口.
 * type: rewardvideo, fullscreenvideo, interstitial, banner, express
 */
public class AdChannelMgr {
    private static String TAG = "AdChannelMgr";

    private static AdChannelMgr _inst = null;
    /**
     * Created on the first call, with no locking.
     */
    public static AdChannelMgr getInst()
    {
        if(null == _inst)
        {
            _inst = new AdChannelMgr();
        }
        return _inst;
    }

    // 每个 type+channel+id 一个广告对象
    private HashMap<String, Object> _ads = new HashMap<>();

    // ===========================================================
    // 激活后初始化广告SDK
    // ===========================================================
    public void InitActive(String from)
    {
        Log.i(TAG, "InitActive:" + from);
        // Each SDK is given the activity, so this needs AppActivity.Inst to have been set by
        // onCreate; the app IDs come from PackageConfig.
        TTAdSdk.init(AppActivity.Inst, PackageConfig.csjAppId);
        TTMediationAdSdk.initialize(AppActivity.Inst, PackageConfig.mobrainAppId);
        KsAdSDK.init(AppActivity.Inst, PackageConfig.ksAppId);

        //广告内容上报需要的游戏ID和用户ID
        ADInfoGetUtils.GAMEID = PackageConfig.gameId;
        // USERID is copied once here, so it holds the openid as it was at activation.
        ADInfoGetUtils.USERID = ReportUtil.getOpenid();
    }

    // ===========================================================
    // 开屏广告
    // ===========================================================
    public void showSplashAd(String code, String channel)
    {
        // Only CSJ and MOBRAIN have splash implementations; any other channel, KS and GDT
        // included, leaves ad null and is logged.
        ISplashAD ad = null;
        if(ADChannelDef.CSJ.equals(channel))
        {
            ad = CSJSplashAd.creator(AppActivity.Inst, code);
        }
        else if(ADChannelDef.MOBRAIN.equals(channel))
        {
            ad = MOBRAINSplashAd.creator(AppActivity.Inst, code);
        }
        if(ad == null)
        {
            Log.e(TAG, "showSplashAd 未知渠道:" + channel);
            return;
        }
        ad.showAd();
    }

    // ===========================================================
    // JS接口
    // ===========================================================
    public static void loadAd(final String type, final String channel, final String id)
    {
        // Every entry point runs its work on the UI thread, and every access to _ads in this class
        // happens inside these runnables.
        AppActivity.Inst.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Loading creates the ad if it is not cached yet. An unknown type or channel gives
                // null, which matches no instanceof branch, so nothing more happens.
                Object ad = getInst()._getAd(type, channel, id);
                if(ad instanceof IRewardAD) ((IRewardAD) ad).loadAd();
                else if(ad instanceof IFullScreenAD) ((IFullScreenAD) ad).loadAd();
                else if(ad instanceof IInterstitialAD) ((IInterstitialAD) ad).loadAd();
                else if(ad instanceof IBannerAD) ((IBannerAD) ad).loadAd();
                else if(ad instanceof IExpressAD) ((IExpressAD) ad).loadAd();
            }
        });
    }

    /**
     * @param pos    信息流广告的位置: 0 底部, 1 顶部, 2 居中
     * @param params JSON文本, 没有时为""
     */
    public static void showAd(final String type, final String channel, final String id, final int pos, final String params)
    {
        AppActivity.Inst.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Object ad = getInst()._getAd(type, channel, id);
                if(ad == null) return;
                try {
                    // Null or empty params give a null JSONObject, so the ad gets no options.
                    // Malformed text throws JSONException, which is logged, and the ad is not
                    // shown. For example, {"wait":true} becomes an object whose wait is true.
                    JSONObject jo = (params == null || params.isEmpty()) ? null : new JSONObject(params);
                    if(ad instanceof IRewardAD) ((IRewardAD) ad).showAd(jo);
                    else if(ad instanceof IFullScreenAD) ((IFullScreenAD) ad).showAd(jo);
                    else if(ad instanceof IInterstitialAD) ((IInterstitialAD) ad).showAd(jo);
                    else if(ad instanceof IBannerAD) ((IBannerAD) ad).showAd(jo);
                    else if(ad instanceof IExpressAD) ((IExpressAD) ad).showAd(pos, jo);
                } catch (JSONException e) {
                    Log.e(TAG, "showAd " + type + " " + id + " 参数错误:" + e.getMessage());
                }
            }
        });
    }

    public static void closeAd(final String type, final String channel, final String id)
    {
        AppActivity.Inst.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Unlike load and show, closing reads the map directly and never creates an ad, so
                // closing an ad that was never loaded or shown does nothing.
                Object ad = getInst()._ads.get(_key(type, channel, id));
                if(ad instanceof IInterstitialAD) ((IInterstitialAD) ad).closeAd();
                else if(ad instanceof IBannerAD) ((IBannerAD) ad).closeAd();
                else if(ad instanceof IExpressAD) ((IExpressAD) ad).closeAd();
                else if(ad != null) Log.e(TAG, "closeAd 不支持:" + type);
            }
        });
    }

    // 销毁并丢弃广告对象, 下次使用时重新创建
    public static void destroyAd(final String type, final String channel, final String id)
    {
        AppActivity.Inst.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The entry is removed first, so the next load or show builds a fresh object.
                // Kinds without a destroyAd branch here are simply dropped from the map.
                Object ad = getInst()._ads.remove(_key(type, channel, id));
                if(ad instanceof IInterstitialAD) ((IInterstitialAD) ad).destroyAd();
                else if(ad instanceof IBannerAD) ((IBannerAD) ad).destroyAd();
                else if(ad instanceof IExpressAD) ((IExpressAD) ad).destroyAd();
            }
        });
    }

    private static String _key(String type, String channel, String id)
    {
        // Example: type "rewardvideo", channel "KS" and id "1001" give the key
        // "rewardvideo_KS_1001".
        return type + "_" + channel + "_" + id;
    }

    // 取出或创建广告对象; 未知类型或渠道返回null
    private Object _getAd(String type, String channel, String id)
    {
        String key = _key(type, channel, id);
        Object ad = _ads.get(key);
        if(ad == null)
        {
            // A failed creation is not cached, so each later call with the same unknown pair tries
            // again and logs again.
            ad = _create(type, channel, id);
            if(ad == null)
            {
                Log.e(TAG, "未知广告类型或渠道: " + type + " " + channel);
                return null;
            }
            _ads.put(key, ad);
        }
        return ad;
    }

    /**
     * Maps type and channel to a creator. The supported pairs are reward and full-screen video on
     * KS and MOBRAIN, interstitial and banner on MOBRAIN, and express on KS, MOBRAIN, QM and
     * DEEPLINK. Anything else, such as GDT or an unknown type, returns null.
     */
    private Object _create(String type, String channel, String id)
    {
        AppActivity context = AppActivity.Inst;
        if("rewardvideo".equals(type))
        {
            if(ADChannelDef.KS.equals(channel)) return KSRewardVideo.creator(context, id);
            if(ADChannelDef.MOBRAIN.equals(channel)) return MOBRAINRewardVideo.creator(context, id);
        }
        else if("fullscreenvideo".equals(type))
        {
            if(ADChannelDef.KS.equals(channel)) return KSFullVideo.creator(context, id);
            if(ADChannelDef.MOBRAIN.equals(channel)) return MOBRAINFullVideo.creator(context, id);
        }
        else if("interstitial".equals(type))
        {
            if(ADChannelDef.MOBRAIN.equals(channel)) return MOBRAINInterstitialAd.creator(context, id);
        }
        else if("banner".equals(type))
        {
            if(ADChannelDef.MOBRAIN.equals(channel)) return MOBRAINBannerAd.creator(context, id);
        }
        else if("express".equals(type))
        {
            if(ADChannelDef.KS.equals(channel)) return KSExpressAd.creator(context, id);
            if(ADChannelDef.MOBRAIN.equals(channel)) return MOBRAINExpressAd.creator(context, id);
            if(ADChannelDef.QM.equals(channel)) return QMExpressAd.creator(context, id);
            if(ADChannelDef.DEEPLINK.equals(channel)) return DeepLinkExpressAd.creator(context, id);
        }
        return null;
    }
}
