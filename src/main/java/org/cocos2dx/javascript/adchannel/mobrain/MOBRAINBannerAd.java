/*
 * Wraps one mediation banner slot. creator builds the slot and registers a config listener, loadAd
 * and showAd move through the base class's _loadstate via _load and _show, and the SDK's load and
 * banner callbacks report back through the base class's ad* methods. _load replaces the banner
 * object on each call, so one instance holds one banner at a time. _show moves the banner view
 * into the shared banner container from ViewMgr, clearing whatever it held, and closeAd detaches
 * that view again.
 */
package org.cocos2dx.javascript.adchannel.mobrain;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.bytedance.msdk.api.banner.TTAdBannerListener;
import com.bytedance.msdk.api.banner.TTAdBannerLoadCallBack;
import com.bytedance.msdk.api.banner.TTBannerViewAd;

import org.cocos2dx.javascript.adchannel.BaseBannerAd;
import org.cocos2dx.javascript.utils.Utils;
import org.cocos2dx.javascript.view.ViewMgr;
import org.json.JSONObject;

public class MOBRAINBannerAd extends BaseBannerAd implements TTAdBannerListener, TTAdBannerLoadCallBack {

    /**
     * _ad is rebuilt by every _load; _adView keeps the view last put into the container so closeAd
     * can detach it.
     */
    private TTBannerViewAd _ad = null;
    private AdSlot _adslot = null;
    private View _adView = null;

    /**
     * The callback only logs and starts no load, so loading still comes only from loadAd or
     * showAd.
     */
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

    public static MOBRAINBannerAd creator(Context viewcontext, String adid) {
        //create instance
        MOBRAINBannerAd ad = new MOBRAINBannerAd();

        //set tag
        ad.TAG = "MOBRAINBannerAd(" + adid + "):";

        //set properties
        ad._context = viewcontext;
        ad._id = adid;

        ad._ad = new TTBannerViewAd(viewcontext,adid);
        // Refresh time 30 and the close button are set again in _load, which rebuilds the banner,
        // so a change made only here does not reach later loads.
        ad._ad.setRefreshTime(30);
        ad._ad.setAllowShowCloseBtn(true);
        ad._ad.setTTAdBannerListener(ad);

        // The slot is built once here and reused by every _load.
        ad._adslot = new AdSlot.Builder()
                //是否支持DeepLink
                .setSupportDeepLink(true)
                .setBannerSize(1)
                .build();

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
        // closeAd runs first so the view leaves the container before the banner object is
        // destroyed.
        closeAd();
        _ad.destroy();
    }
    @Override
    public void loadAd() {
        Log.d(TAG, "loadAd");
        // Only state 0 starts a load; state 2 returns at once, and any other value, such as a load
        // in flight, does nothing.
        if (_loadstate == 2) return;
        if (_loadstate == 0) _load();
    }
    @Override
    protected void _load() {
        Log.d(TAG, "_load");
        // toLoad runs before the SDK request, so the state already shows a pending load when a
        // callback arrives.
        toLoad();
        // The old banner is destroyed before the new one is made, and the refresh time, close
        // button and listener must be set again on the new object.
        if (_ad != null) _ad.destroy();
        _ad = new TTBannerViewAd(_context,_id);
        _ad.setRefreshTime(30);
        _ad.setAllowShowCloseBtn(true);
        _ad.setTTAdBannerListener(this);
        _ad.loadAd(_adslot, this);
    }

    @Override
    public void showAd(JSONObject param) {
        Log.d(TAG, "showAd");
        // param is stored even when the call returns early below.
        _param = param;
        // _playstate 1 blocks a second show while a banner is on screen.
        if(_playstate == 1) {
            Log.e(TAG, "showAd:广告正在播放中");
            return;
        }
        // State 2 shows now; state 1 only sets _waitplay; state 0 sets it and starts _load.
        // _waitplay is what makes onAdFailedToLoad report a show failure instead of a load
        // failure.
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
        if(_ad != null){
            // removeAllViews empties the shared container first, so only this banner sits in it;
            // getADParams returns 0 here as the position argument.
            ViewMgr.getInst().getBannerContainer().removeAllViews();
            _adView = _ad.getBannerView();
            ViewMgr.getInst().getBannerContainer().addView(_adView);
            Utils.setViewPoistion(ViewMgr.getInst().getBannerContainer(),getADParams());
        }
        // toShow runs even when _ad is null and nothing was added.
        toShow();
    }

    //关闭广告
    @Override
    public void closeAd() {
        Log.d(TAG, "closeAd");
        //移除窗口
        if (_adView != null) {
            // The view is detached but the reference is kept; the next _show fetches the view
            // again from _ad.
            Utils.removeSelf(_adView);
        }
        toClose();
    }

    /**
     * Always 0; _show passes it to Utils.setViewPoistion as the container position.
     */
    private int getADParams(){
        return 0;
    }
    //////////////////TTAdBannerLoadCallBack//////////////////
    @Override
    public void onAdLoaded() {
        Log.d(TAG, "onNativeExpressAdLoad");
        adLoadedAndReady();
    }

    @Override
    public void onAdFailedToLoad(AdError adError) {
        Log.i(TAG, "onNativeAdLoadFail, " + adError.code);
        // The error code goes out as a string with "0" as the second argument, and _waitplay
        // decides between show failure and load failure.
        if (_waitplay)  adShowFail(""+adError.code, "0");
        else adLoadFail(""+adError.code, "0");
    }
    //////////////////TTAdBannerListener//////////////////
    @Override
    public void onAdClosed() {
        Log.d(TAG,  "onAdClosed:");
        adClose();
    }
    @Override
    public void onAdClicked() {
        Log.d(TAG, "onAdClicked:");
        adClick();
    }
    @Override
    public void onAdShow() {
        Log.d(TAG, "onAdShow:");
        adStart(_id);
    }
    @Override
    public void onAdOpened() {
        Log.d(TAG, "onAdOpened:");
    }
    @Override
    public void onAdLeftApplication() {
        Log.d(TAG, "onAdLeftApplication:");
    }
}
