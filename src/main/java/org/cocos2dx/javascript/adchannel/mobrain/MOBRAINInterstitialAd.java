/*
 * Wraps a mediation interstitial. creator builds one reusable slot for a 640x320 view and an
 * initial ad object, _load replaces that object and requests it, and the SDK's load and
 * interstitial callbacks feed the base class's ad* methods. showAd follows _loadstate: it shows at
 * once, or sets _waitplay and starts or awaits a load. closeAd and destroyAd only change state
 * through toClose, and the SDK object is released only when the next _load replaces it.
 */
package org.cocos2dx.javascript.adchannel.mobrain;

import android.app.Activity;
import android.util.Log;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.bytedance.msdk.api.interstitial.TTInterstitialAd;
import com.bytedance.msdk.api.interstitial.TTInterstitialAdListener;
import com.bytedance.msdk.api.interstitial.TTInterstitialAdLoadCallback;

import org.cocos2dx.javascript.adchannel.BaseInterstitialAd;
import org.json.JSONException;
import org.json.JSONObject;

public class MOBRAINInterstitialAd extends BaseInterstitialAd implements TTInterstitialAdListener, TTInterstitialAdLoadCallback {

    /**
     * Held as an Activity because the interstitial's showAd needs one.
     */
    private Activity _context = null;
    private TTInterstitialAd _ad = null;
    private AdSlot _adslot = null;

    private TTSettingConfigCallback mSettingConfigCallback = new TTSettingConfigCallback() {
        @Override
        public void configLoad() {
            Log.e(TAG, "load ad 在config 回调中加载广告");
        }
    };
    private void loadAdWithCallback() {
        //判断config配置是否存在，不存在注册监听；存在只记录日志
        if (TTMediationAdSdk.configLoadSuccess()) {
            Log.e(TAG, "load ad 当前config配置存在，直接加载广告");
        } else {
            Log.e(TAG, "load ad 当前config配置不存在，正在请求config配置....");
            TTMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }
    }

    public static MOBRAINInterstitialAd creator(Activity viewcontext, String adid) {
        //create instance
        MOBRAINInterstitialAd ad = new MOBRAINInterstitialAd();

        //set tag
        ad.TAG = "MOBRAINInterstitialAd(" + adid + "):";

        //set properties
        ad._context = viewcontext;
        ad._id = adid;

        ad._adslot = new AdSlot.Builder()
                .setSupportDeepLink(true)
                //期望插屏广告的view大小
                .setImageAdSize(640, 320)
                .build();

        ad._ad = new TTInterstitialAd(viewcontext, adid);
        // Each new object needs the listener, so _load attaches it again after replacing _ad.
        ad._ad.setTTAdInterstitialListener(ad);

        //init state
        ad._initState();

        //check config
        ad.loadAdWithCallback();

        //return
        return ad;
    }

    @Override
    public void destroyAd() {
        Log.d(TAG, "destroyAd");
        closeAd();
    }
    @Override
    public void loadAd() {
        Log.d(TAG, "loadAd");
        if (_loadstate == 2) return;
        // Only state 0 starts a load; state 2 returns at once and other states do nothing.
        if (_loadstate == 0) _load();
    }
    @Override
    protected void _load() {
        Log.d(TAG, "_load");
        toLoad();
        // The old ad is destroyed before its replacement is created and given the listener.
        if (_ad != null) _ad.destroy();
        _ad = new TTInterstitialAd(_context, _id);
        _ad.setTTAdInterstitialListener(this);
        _ad.loadAd(_adslot, this);
    }

    @Override
    public void showAd(JSONObject param) throws JSONException {
        Log.d(TAG, "showAd");
        // State 2 shows now; state 1 marks a waiting show; state 0 marks it and starts a load, so
        // a later load failure is reported as a show failure.
        if (_loadstate == 2) _show();
        else if (_loadstate == 1) _waitplay = true;
        else if (_loadstate == 0) {
            _waitplay = true;
            _load();
        }
    }
    @Override
    protected  void _show(){
        Log.d(TAG, "_show");
        // _ad is never null here: creator always sets it and _load replaces it without nulling.
        _ad.showAd(_context);
        toShow();
    }

    //关闭广告
    @Override
    public void closeAd() {
        Log.d(TAG, "closeAd");
        // Only the state changes; no view is removed and the ad object is kept.
        toClose();
    }

    //////////////////TTInterstitialAdLoadCallback//////////////////
    @Override
    public void onInterstitialLoad() {
        Log.i(TAG, "onInterstitialAdLoaded:");
        adLoadedAndReady();
    }
    @Override
    public void onInterstitialLoadFail(AdError adError) {
        Log.i(TAG, "onInterstitialAdLoadFail:" + adError.code);
        // The SDK code goes out as a string, with _waitplay choosing show failure or load failure.
        if (_waitplay)  adShowFail(""+adError.code, "0");
        else adLoadFail(""+adError.code, "0");
    }

    //////////////////TTInterstitialAdListener//////////////////
    @Override
    public void onInterstitialShow() {
        Log.i(TAG, "onInterstitialAdShow:");
        adStart(_id);
    }

    @Override
    public void onInterstitialAdClick() {
        Log.i(TAG, "onInterstitialAdClicked:");
        adClick();
    }

    @Override
    public void onInterstitialClosed() {
        Log.i(TAG, "onInterstitialAdClose:");
        // adEnd runs before adClose, so the base class sees the ad finish before it is closed.
        adEnd();
        adClose();
    }

    @Override
    public void onAdOpened() {
        Log.i(TAG, "onAdOpened:");
    }
    @Override
    public void onAdLeftApplication() {
        Log.i(TAG, "onAdLeftApplication:");
    }
}
