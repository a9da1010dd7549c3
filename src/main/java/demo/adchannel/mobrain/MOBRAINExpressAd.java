/*
 * Wraps the mediation SDK's unified native ad in template form as a BaseExpressAd. _load makes a
 * new TTUnifiedNativeAd and requests one ad with the AdSlot from creator; onAdLoaded keeps the
 * first ad, registers this object as its listener and asks it to render, and only onRenderSuccess
 * stores the rendered view and reports readiness. Load, empty-result and render failures report
 * adShowFail when a show is pending and adLoadFail otherwise. showAd records an int that later
 * positions the express container, and closing an ad that was marked as playing starts the next
 * load.
 */
package demo.adchannel.mobrain;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.AdmobNativeAdOptions;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.bytedance.msdk.api.nativeAd.TTNativeAd;
import com.bytedance.msdk.api.nativeAd.TTNativeAdLoadCallback;
import com.bytedance.msdk.api.nativeAd.TTNativeExpressAdListener;
import com.bytedance.msdk.api.nativeAd.TTUnifiedNativeAd;

import demo.adchannel.BaseExpressAd;
import demo.adchannel.interfaces.IExpressAD;
import demo.utils.Utils;
import demo.view.ViewMgr;

import java.util.List;

import org.json.JSONObject;

public class MOBRAINExpressAd extends BaseExpressAd implements IExpressAD, TTNativeAdLoadCallback ,TTNativeExpressAdListener{

    /**
     * Rendered view from the last onRenderSuccess; _show attaches it and closeAd detaches it.
     */
    private View _adView;
    private AdSlot _adslot;
    /**
     * Loader object, destroyed and rebuilt on every _load.
     */
    private TTUnifiedNativeAd _mTTAdNative;
    /**
     * Ad taken from the last non-empty load; rendered in onAdLoaded and released in destroyAd or
     * the next onAdLoaded.
     */
    private TTNativeAd _ad;
    /**
     * Set by showAd and returned by getADParams as the position argument for
     * Utils.setViewPoistion.
     */
    private int _param;//这是一个临时变量，有些界面需要参数
    private TTSettingConfigCallback mSettingConfigCallback = new TTSettingConfigCallback() {
        @Override
        public void configLoad() {
            Log.e(TAG,"load ad 在config 回调中加载广告");
        }
    };

    /**
     * Only checks for the mediation config and registers the listener when it is absent; it does
     * not start a load.
     */
    private void loadListAdWithCallback() {
        if (TTMediationAdSdk.configLoadSuccess()) {
            Log.e(TAG, "load ad 当前config配置存在，直接加载广告");
        } else {
            Log.e(TAG, "load ad 当前config配置不存在，正在请求config配置....");
            //注册config监听
            TTMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }
    }

    /**
     * The AdSlot asks for one ad at 640x320 and is reused by every _load; creator itself starts no
     * load.
     */
    static public MOBRAINExpressAd creator(Context context, String channelID) {
        MOBRAINExpressAd expressAD = new MOBRAINExpressAd();
        expressAD.TAG = "MOBRAINExpressAd(" + channelID + "):";
        expressAD._context = context;
        expressAD._id = channelID;

        AdmobNativeAdOptions admobNativeAdOptions =new AdmobNativeAdOptions();
        admobNativeAdOptions
                .setAdChoicesPlacement(1)//设置广告Choice的位置。
                .setRequestMultipleImages(true)
                .setReturnUrlsForImageAssets(true);

        expressAD._adslot = new AdSlot.Builder()
                .setAdmobNativeAdOptions(admobNativeAdOptions)
                .setAdStyleType(1)
                .setSupportDeepLink(true)
                .setImageAdSize(640, 320)
                .setAdCount(1)
                .build();
        expressAD._initState();

        expressAD.loadListAdWithCallback();
        return expressAD;
    }

    //释放广告
    @Override
    public void destroyAd() {
        Log.d(TAG, "destroyAd");
        closeAd();
        // _ad stays null until the first non-empty load, hence the check.
        if (_ad != null) {
            _ad.destroy();
        }
    }

    //加载广告
    @Override
    public void loadAd() {
        Log.d(TAG, "loadAd");
        if (_loadstate == 2) {//已经准备好的
            //直接调运准备好了的的
            return;
        }
        // While a load is in progress (state 1) nothing new is started.
        if (_loadstate == 0) {
            _load();
        }
    }

    @Override
    protected void _load() {
        Log.d(TAG, "_load");
        toLoad();
        if (_mTTAdNative != null) {
            _mTTAdNative.destroy();
        }
        _mTTAdNative = new TTUnifiedNativeAd(_context, _id);
        _mTTAdNative.loadAd(_adslot, this);
    }

    //显示广告
    @Override
    public void showAd(int id, JSONObject args) {
        Log.d(TAG, "showAd");
        // The id is stored before the playing check, so even a rejected call changes the position
        // used by the next _show.
        _param = id;
        //如果正在播放中
        if (_playstate == 1) {
            Log.e(TAG, "showAd:广告正在播放中");
            return;
        }
        //如果已经是load完成状态，直接播发啊。
        if (_loadstate == 2) {//加载完成了，可以直接播放了
            _show();
        } else if (_loadstate == 1) {
            //正在加载界面，等加载完了通知一下
            _waitplay = true;
        } else if (_loadstate == 0) {
            //是没有加载的状态，继续触发一下
            _waitplay = true;
            _load();
        }
    }

    @Override
    protected void _show() {
        Log.d(TAG, "_show");

        // Without a rendered view nothing is attached, but toShow is still called.
        if (_adView != null) {
            ViewMgr.getInst().getExpressContainer().removeAllViews();
            ViewMgr.getInst().getExpressContainer().addView(_adView);
            Utils.setViewPoistion(ViewMgr.getInst().getExpressContainer(), getADParams());
        }
        toShow();
    }

    //关闭广告
    @Override
    public void closeAd() {
        Log.d(TAG, "closeAd");
        if (_adView != null) {
            Utils.removeSelf(_adView);
        }
        // _playstate is read before toClose, so a reload starts only when the ad was marked as
        // playing at close time.
        if (_playstate == 1) {
            _load();//播放过的广告关闭后重新加载
        }
        toClose();
    }

    //获取设置的参数
    private int getADParams() {
        return _param;
    }

    @Override
    public void onAdLoaded(List<TTNativeAd> ttNativeAds) {
        Log.d(TAG, "onNativeExpressAdLoad" + ttNativeAds + "   ads size: " + (ttNativeAds == null ? 0 : ttNativeAds.size()));
        // A null or empty list is reported like a load failure, with code "0".
        if (ttNativeAds == null || ttNativeAds.size() == 0) {
            if (_waitplay) {
                adShowFail("0", "0");
            } else {
                adLoadFail("0", "0");
            }
            return;
        }
        // The ad is not reported ready here. Readiness is reported only after render() succeeds,
        // in onRenderSuccess. The previous ad is released first.
        if (_ad != null) {
            _ad.destroy();
        }
        // Only the first ad is used; the slot requests one.
        _ad = ttNativeAds.get(0);
        //渲染部分
        _ad.setTTNativeAdListener(this);
        _ad.render();
    }

    @Override
    public void onAdLoadedFial(AdError adError) {
        Log.i(TAG, "onNativeAdLoadFail, " + adError.code);
        //直接播放但是失败了。。
        if (_waitplay) {
            adShowFail(""+adError.code, "0");
        } else {
            adLoadFail(""+adError.code, "0");
        }
    }

    /**
     * A render failure follows the same rule as a load failure: show failure if a show is pending,
     * else load failure, with the SDK code.
     */
    @Override
    public void onRenderFail(View view, String msg, int code) {
        Log.d(TAG, "onRenderFail:");
        if (_waitplay) {
            adShowFail(""+code, "0");
        } else {
            adLoadFail(""+code, "0");
        }
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        Log.d(TAG, "onRenderSuccess:");
        // With a show pending, the earlier rendered view is detached before its reference is
        // overwritten, since afterwards it can no longer be reached.
        if (_waitplay) {
            if (_adView != null) {
                Utils.removeSelf(_adView);
            }
        }
        _adView = view;
        // _adView is set before adLoadedAndReady, so the new view is already in place when
        // readiness is reported.
        adLoadedAndReady();
    }

    @Override
    public void onAdClick() {
        Log.d(TAG, "onAdClicked:");
        adClick();
    }

    @Override
    public void onAdShow() {
        Log.d(TAG, "onAdShow:");
        // Start is reported with the placement id.
        adStart(_id);
    }


}
