/*
 * Wraps a mediation native express ad. creator builds one reusable slot asking for a single
 * 640x320 ad; _load makes a fresh TTUnifiedNativeAd and requests it; onAdLoaded keeps the first ad
 * and renders it; onRenderSuccess stores the rendered view before calling adLoadedAndReady. _show
 * puts that view into ViewMgr's express container at the position given by the last showAd play
 * value. A failed request, an empty result and a failed render are all routed through _waitplay to
 * either adShowFail or adLoadFail, and closeAd detaches the view and, while _playstate is 1,
 * starts the next load.
 */
package org.cocos2dx.javascript.adchannel.mobrain;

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

import java.util.List;

import org.cocos2dx.javascript.adchannel.BaseExpressAd;
import org.cocos2dx.javascript.adchannel.interfaces.IExpressAD;
import org.cocos2dx.javascript.utils.Utils;
import org.cocos2dx.javascript.view.ViewMgr;
import org.json.JSONObject;

public class MOBRAINExpressAd extends BaseExpressAd implements IExpressAD, TTNativeAdLoadCallback, TTNativeExpressAdListener {

    /**
     * _mTTAdNative is the loader, replaced by each _load; _ad is the loaded ad, replaced by each
     * successful load; _adView is the rendered view that _show places.
     */
    private TTUnifiedNativeAd _mTTAdNative = null;
    private AdSlot _adslot = null;
    private TTNativeAd _ad = null;
    private View _adView = null;
    /**
     * Holds the play argument of the last showAd; getADParams returns it as the container
     * position.
     */
    private int _param = 0;

    /**
     * The callback only logs and starts no load.
     */
    private TTSettingConfigCallback mSettingConfigCallback = new TTSettingConfigCallback() {
        @Override
        public void configLoad() {
            Log.e(TAG, "load ad 在config 回调中加载广告");
        }
    };

    private void loadListAdWithCallback() {
        //判断config配置是否存在，不存在注册监听；存在只记录日志
        if (TTMediationAdSdk.configLoadSuccess()) {
            Log.e(TAG, "load ad 当前config配置存在，直接加载广告");
        } else {
            Log.e(TAG, "load ad 当前config配置不存在，正在请求config配置....");
            TTMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }
    }

    public static MOBRAINExpressAd creator(Context viewcontext, String adid) {
        //create instance
        MOBRAINExpressAd ad = new MOBRAINExpressAd();

        //set tag
        ad.TAG = "MOBRAINExpressAd(" + adid + "):";

        //set properties
        ad._context = viewcontext;
        ad._id = adid;

        AdmobNativeAdOptions admobOption = new AdmobNativeAdOptions();
        admobOption.setAdChoicesPlacement(1)//设置AdChoices展示位置
                .setRequestMultipleImages(true)  //设置admob是否请求多张图
                .setReturnUrlsForImageAssets(true);//是否返回图片URL
        // Built once and reused by every _load; the count of 1 matches onAdLoaded using only the
        // first ad.
        ad._adslot = new AdSlot.Builder()
                .setAdmobNativeAdOptions(admobOption)
                .setAdStyleType(1)
                //是否支持DeepLink
                .setSupportDeepLink(true)
                //期望模板广告view的size
                .setImageAdSize(640, 320)
                .setAdCount(1) //请求广告数量
                .build();

        //init state
        ad._initState();

        //check config
        ad.loadListAdWithCallback();

        //return
        return ad;
    }

    @Override
    public void destroyAd() {
        Log.d(TAG, "destroyAd");
        closeAd();
        // _ad stays null until the first non-empty load result, hence the check.
        if (_ad != null) _ad.destroy();
    }
    @Override
    public void loadAd() {
        Log.d(TAG, "loadAd");
        if (_loadstate == 2) return;
        if (_loadstate == 0) _load();
    }
    @Override
    protected void _load() {
        Log.d(TAG, "_load");
        toLoad();
        // The old loader is destroyed before a new one is made, so each instance owns one request
        // at a time.
        if (_mTTAdNative != null) _mTTAdNative.destroy();
        _mTTAdNative = new TTUnifiedNativeAd(_context, _id);
        _mTTAdNative.loadAd(_adslot, this);
    }

    @Override
    public void showAd(int play, JSONObject param) {
        Log.d(TAG, "showAd");
        // Stored before the _playstate check, so even a rejected call changes the position the
        // next _show uses.
        _param = play;
        if(_playstate == 1) {
            Log.e(TAG, "showAd:广告正在播放中");
            return;
        }
        // State 2 shows now; state 1 only marks a waiting show; state 0 marks it and starts a
        // load. The mark makes later failures report as show failures.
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
        // With no rendered view yet, nothing is added, but toShow still runs.
        if(_adView != null){
            ViewMgr.getInst().getExpressContainer().removeAllViews();
            ViewMgr.getInst().getExpressContainer().addView(_adView);
            Utils.setViewPoistion(ViewMgr.getInst().getExpressContainer(),getADParams());
        }
        toShow();
    }
    //关闭广告
    @Override
    public void closeAd() {
        Log.d(TAG, "closeAd");
        //移除窗口
        if (_adView != null) {
            Utils.removeSelf(_adView);
        }

        // While the ad is playing, a replacement load starts before toClose changes the state.
        if(_playstate == 1)
            _load();
        toClose();
    }
    private int getADParams(){
        // Example: showAd(2, param) stores 2, so _show positions the container with 2.
        return _param;
    }
    //////////////////TTNativeAdLoadCallback//////////////////
    @Override
    public void onAdLoaded(List<TTNativeAd> ads) {
        Log.d(TAG, "onNativeExpressAdLoad" + ads + "   ads size: " + (ads == null ? 0 : ads.size()));
        // An empty or null list is reported like a load failure, with code "0".
        if (ads == null || ads.size() == 0) {
            if (_waitplay)  adShowFail("0", "0");
            else adLoadFail("0", "0");
            return;
        }
        // Only the first ad is used, matching the count of 1. The listener is set before render so
        // the render callbacks reach this instance. The previous ad is released first.
        if (_ad != null) _ad.destroy();
        _ad = ads.get(0);
        _ad.setTTNativeAdListener(this);
        _ad.render();
    }

    @Override
    public void onAdLoadedFial(AdError adError) {
        Log.i(TAG, "onNativeAdLoadFail, " + adError.code);
        // The SDK code is sent as a string with "0" as the second argument.
        if (_waitplay)  adShowFail(""+adError.code, "0");
        else adLoadFail(""+adError.code, "0");
    }

    //////////////////TTNativeExpressAdListener//////////////////
    @Override
    public void onRenderFail(View view, String msg, int code) {
        Log.d(TAG, "onRenderFail:");
        // A render failure is reported like a load failure, using the render code.
        if (_waitplay)  adShowFail(""+code, "0");
        else adLoadFail(""+code, "0");
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        Log.d(TAG, "onRenderSuccess:");
        // When a show is waiting, the earlier view is detached from its parent before the
        // reference is replaced, so it does not stay in the container.
        if(_waitplay) {
            if (_adView != null) Utils.removeSelf(_adView);
        }
        _adView = view;
        // The view is stored before readiness is reported, so a _show reached from it finds the
        // new view.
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
        adStart(_id);
    }
}
