/*
 * Wraps a mediation-SDK rewarded video behind the game's IRewardAD interface, driving the
 * inherited load and play state and reporting events through the base class hooks. creator
 * prepares a reusable slot builder (muted video, portrait, deep links) and checks whether the SDK
 * config is loaded. loadAd or showAd then start a load, which creates a fresh TTRewardAd with this
 * object as load callback. The SDK's callbacks drive the rest: caching marks the ad ready, showing
 * passes this as play listener, and reward, click, close and error callbacks are forwarded to base
 * hooks. _waitplay, set by showAd, decides whether a failure is reported as a show failure or a
 * load failure.
 */
package org.cocos2dx.javascript.adchannel.mobrain;

import android.app.Activity;
import android.util.Log;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.bytedance.msdk.api.TTVideoOption;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.reward.TTRewardAd;
import com.bytedance.msdk.api.reward.TTRewardedAdListener;
import com.bytedance.msdk.api.reward.TTRewardedAdLoadCallback;

import org.cocos2dx.javascript.adchannel.BaseRewardVideo;
import org.cocos2dx.javascript.adchannel.interfaces.IRewardAD;
import org.cocos2dx.javascript.adchannel.utils.ADInfoGetUtils;
import org.cocos2dx.javascript.sys.SysMgr;
import org.cocos2dx.javascript.utils.Utils;
import org.json.JSONException;
import org.json.JSONObject;

public class MOBRAINRewardVideo extends BaseRewardVideo implements TTRewardedAdLoadCallback, TTRewardedAdListener, IRewardAD {
    private Activity _context;
    private TTRewardAd _ttRewardAd;
    /**
     * Kept as a builder rather than a built slot, so each _load builds a new AdSlot from the same
     * settings.
     */
    private AdSlot.Builder _adslot;

    public static MOBRAINRewardVideo creator(Activity activity, String id) {
        MOBRAINRewardVideo mb = new MOBRAINRewardVideo();
        mb.TAG = "MOBRAINRewardVideo(" + id +"):";
        mb._context = activity;
        mb._id = id;
        TTVideoOption option = new TTVideoOption.Builder()
                .setMuted(true)
                .setAdmobAppVolume(0.8f)
                .build();
        mb._adslot = new AdSlot.Builder()
                .setTTVideoOption(option)
                .setSupportDeepLink(true)
                .setUserID("klbxz")
                // 视频方向：1 竖屏
                .setOrientation(1);
        mb._adslot.setAdStyleType(1);
        mb._initState();
        // Only checks for the SDK config or waits for it; no ad request is made here, so callers
        // still need loadAd or showAd.
        mb.loadAdWithCallback(id);

        return mb;
    }
    private TTSettingConfigCallback mSettingConfigCallback = new TTSettingConfigCallback() {
        @Override
        public void configLoad() {
            Log.e(TAG,"load ad 在config 回调中加载广告");
        }
    };

    private void loadAdWithCallback(String id) {
        if (TTMediationAdSdk.configLoadSuccess()) {
            Log.e(TAG,"load ad 当前config配置存在，直接加载广告");
        } else {
            //如果当前config配置不存在，注册回调，等待config配置更新
            Log.e(TAG,"load ad 当前config配置不存在，正在请求config配置....");
            // When the config is missing, mSettingConfigCallback is registered so the SDK can
            // notify once it arrives; that callback only logs.
            TTMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }
    }
    @Override
    public void loadAd() {
        Log.d(TAG,"loadAd" + _loadstate);
        // State 2 (ready, per showAd's notes) goes to repeatLoad and state 0 starts a fresh load;
        // state 1, still loading, is left alone so no second request is issued here.
        if (_loadstate == 2) {
            repeatLoad();
        } else if (_loadstate == 0) {
            _load();
        }
    }
    protected void _load() {
        Log.d(TAG,"_load");
        toLoad();
        // The previous ad object is destroyed before the field is overwritten with a new one.
        if(_ttRewardAd != null)_ttRewardAd.destroy();
        _ttRewardAd = new TTRewardAd(_context, _id);
        _ttRewardAd.loadRewardAd(_adslot.build(), this);
    }

    @Override
    public void showAd(JSONObject info) throws JSONException {
        Log.d(TAG,"showAd");
        _info = info;
        if(_loadstate == 2) // 准备完毕
        {
            _show();
        }
        else if(_loadstate == 1) // 加载中 等待加载完毕
        {
            // While loading, the caller's "wait" flag decides whether a later failure counts as a
            // show failure, and JS is told the ad is still loading.
            _waitplay = info.getBoolean("wait");
            // 显示 正在加载中
            SysMgr.getInst().runJS("hw_jsbridge_showrewardvideoback_"+_id+"('loading')");
        }
        else if (_loadstate == 0)
        {
            // With nothing loaded, the request is treated as wanting to play, so _waitplay is
            // forced true before loading.
            _waitplay = true;
            // 进行加载
            _load();
        }
    }
    protected void _show() {
        Log.d(TAG,"_show" + _id);
        // Passing this as the listener routes show, click, close, reward and video error callbacks
        // to the methods below.
        _ttRewardAd.showRewardAd(_context, this);
        toShow();
    }

    @Override
    public void onRewardVideoLoadFail(AdError error) {
        Log.i(TAG,"onRewardedVideoAdFailed:" + error.code);
        // Example: after showAd in state 0 sets _waitplay true, an SDK error code 20001 reaches
        // adShowFail("20001","0") instead of adLoadFail.
        if(_waitplay)
        {
            adShowFail(""+error.code,"0");
        }
        else
        {
            adLoadFail(""+error.code,"0");
        }
    }

    @Override
    public void onRewardVideoAdLoad() {
        Log.i(TAG,"onRewardedVideoAdLoaded");
        Utils.showToast("加载完成:"+_id);
    }

    @Override
    public void onRewardVideoCached() {
        Log.i(TAG,"onRewardVideoCached");

        Utils.showToast("视频已缓存:"+_id);

        // Readiness is reported from the cached callback, not from onRewardVideoAdLoad, so the ad
        // counts as ready only once its video is cached.
        adLoadedAndReady();
    }

    @Override
    public void onRewardedAdShow() {
        Log.i(TAG,"onRewardedAdShow");
        Log.e(TAG,
                "adNetworkPlatformId(onRewardedAdShow): "
                        + _ttRewardAd.getAdNetworkPlatformId() + "   adNetworkRitId："
                        + _ttRewardAd.getAdNetworkRitId() + "   preEcpm: "
                        + _ttRewardAd.getPreEcpm());
        // adStart receives the network placement id rather than _id, and _adPkgInfo is captured
        // from the ad once it is shown.
        adStart("" + _ttRewardAd.getAdNetworkRitId());

        _adPkgInfo = ADInfoGetUtils.GetAdInfo_MOBRAIN(_ttRewardAd);
    }

    @Override
    public void onRewardClick() {
        Log.i(TAG,"onRewardClick");

        adClick();
    }

    @Override
    public void onRewardedAdClosed() {
        Log.i(TAG,"onRewardedAdClosed");

        adClose();
    }
    @Override
    public void onVideoComplete() {
        Log.i(TAG,"onVideoComplete");

        adEnd();
    }

    @Override
    public void onVideoError() {
        Log.i(TAG,"onVideoError");

        // Same split as load failures, with an empty code since this callback carries no error.
        if(_waitplay)
        {
            adShowFail("","0");
        }
        else
        {
            adLoadFail("","0");
        }
    }



    @Override
    public void onRewardVerify(RewardItem rewardItem) {
        Log.i(TAG,"onRewardVerify" + rewardItem.rewardVerify());
        // Only a verified reward calls adReward; an unverified one is logged and dropped.
        if (rewardItem.rewardVerify()) {
            adReward(_id);
        }
    }

    @Override
    public void onSkippedVideo() {
        Log.i(TAG,"onSkippedVideo");
    }
}
