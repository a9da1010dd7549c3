/*
 * Wraps a KsAdSDK reward video ad, with the same load, show and wait flow as the full-screen
 * video. The differences: loadAd calls repeatLoad when a usable ad is already cached; showAd keeps
 * its params in _info; load errors pass the SDK message through; playback start records ad details
 * in _adPkgInfo; the reward check calls adReward with the id. onPageDismiss clears _ad so that the
 * next load requests a new ad.
 */
package org.cocos2dx.javascript.adchannel.ks;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;

import java.util.List;

import org.cocos2dx.javascript.adchannel.BaseRewardVideo;
import org.cocos2dx.javascript.adchannel.utils.ADInfoGetUtils;
import org.cocos2dx.javascript.sys.SysMgr;
import org.json.JSONException;
import org.json.JSONObject;

public class KSRewardVideo extends BaseRewardVideo implements KsLoadManager.RewardVideoAdListener
        ,KsRewardVideoAd.RewardAdInteractionListener{
    private KsRewardVideoAd _ad;
    private KsScene _adScene;

    public static KSRewardVideo creator(Activity context, String id) {
        KSRewardVideo _video = new KSRewardVideo();
        _video.TAG = "KSRewardVideo("+id+"):";
        _video._context = context;
        _video._id = id;
        // NumberFormatException from Long.valueOf if id is not a decimal long.
        _video._adScene = new KsScene.Builder(Long.valueOf(id)).build();
        _video._initState();
        return _video;
    }

    /**
     * 加载广告
     */
    @Override
    public void loadAd() {
        Log.d(TAG, "loadAd");
        // A cached usable ad sets _loadstate to 2 and calls repeatLoad instead of sending a
        // request.
        if (_ad != null && _ad.isAdEnable()){
            // 2: 已加载完成
            _loadstate = 2;
            repeatLoad();
            return;
        }
        // 0: 未加载
        if(_loadstate == 0){
            _load();
        }

    }

    /**
     * 加载广告
     */
    @Override
    protected void _load() {
        Log.d(TAG, "_load");
        KsAdSDK.getLoadManager().loadRewardVideoAd(_adScene, this);
        toLoad();
    }

    /**
     * 展示广告
     * @param params    参数
     */
    @Override
    public void showAd(JSONObject params) throws JSONException {
        Log.d(TAG, "showAd");
        // params is stored before any branch, so _info is updated even when the ad is not ready.
        _info = params;
        if (_ad != null && _ad.isAdEnable()){
            _show();
        }else{
            // 1: 加载中, 0: 未加载
            if(_loadstate == 1){
                // getBoolean throws JSONException if "wait" is missing or not a boolean; showAd
                // passes it on to the caller.
                _waitplay = params.getBoolean("wait");
                // For id "123" this runs hw_jsbridge_showrewardvideoback_123('loading').
                SysMgr.getInst().runJS("hw_jsbridge_showrewardvideoback_"+_id+"('loading')");
            }else if(_loadstate == 0){
                // On this path a pending show is set whatever "wait" holds.
                _waitplay = true;
                _load();
            }
        }
    }

    @Override
    protected void _show() {
        Log.d(TAG, "_show");
        KsVideoPlayConfig config = new KsVideoPlayConfig.Builder()
                .showLandscape(false)
                .build();
        // The listener is set before showing so that the reward and close callbacks come here.
        _ad.setRewardAdInteractionListener(this);
        _ad.showRewardVideoAd(_context, config);
        toShow();
    }

    @Override
    public void onError(int code, String msg) {
        Log.i(TAG, "onRewardedVideoAdFailed:"+msg);
        if(_waitplay){
            // Unlike the full-screen video, the SDK message is passed on instead of "0".
            adShowFail(""+code, msg);
        }else{
            adLoadFail(""+code, msg);
        }
    }

    @Override
    public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
        Log.i(TAG, "onRewardedVideoAdLoaded");
        // A null or empty list keeps the old _ad, yet adLoadedAndReady is still called.
        if(list != null && list.size() > 0){
            _ad = list.get(0);
        }
        adLoadedAndReady();

    }
    @Override
    public void onVideoPlayStart() {
        Log.i(TAG, "onRewardedVideoAdPlayStart");
        adStart(_id);
        // Ad details are read from _ad after adStart, while the ad is still held.
        _adPkgInfo = ADInfoGetUtils.GetAdInfo_KS(_ad);
    }

    @Override
    public void onVideoPlayEnd() {
        Log.i(TAG, "onRewardedVideoAdPlayEnd");
        adEnd();
    }

    @Override
    public void onVideoPlayError(int code, int extra) {
        Log.i(TAG, "onRewardedVideoAdPlayFailed");
        adShowFail(""+code, ""+extra);
    }

    @Override
    public void onPageDismiss() {
        Log.i(TAG, "onRewardedVideoAdClosed");
        // Cleared so that the next loadAd fails the isAdEnable check and loads a new ad.
        _ad = null;
        adClose();
    }

    @Override
    public void onAdClicked() {
        Log.i(TAG, "onRewardedVideoAdPlayClicked");
        adClick();
    }

    @Override
    public void onRewardVerify() {
        Log.i(TAG, "onReward");
        // Reported with this wrapper's id once the SDK confirms the reward.
        adReward(_id);
    }
}
