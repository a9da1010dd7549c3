/*
 * Wraps a KsAdSDK full-screen video ad. Readiness is judged by _ad.isAdEnable() instead of
 * _loadstate alone, so a stale or expired ad leads to a new load. showAd plays a usable ad at
 * once; while a load runs it takes _waitplay from the "wait" param and tells the JS side through a
 * per-id callback, and when idle it marks a pending show and loads. SDK playback callbacks are
 * passed on to the base reporting methods, and onPageDismiss drops _ad so that the next load asks
 * for a fresh one.
 */
package org.cocos2dx.javascript.adchannel.ks;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;

import java.util.List;

import org.cocos2dx.javascript.adchannel.BaseFullVideo;
import org.cocos2dx.javascript.sys.SysMgr;
import org.json.JSONException;
import org.json.JSONObject;

public class KSFullVideo extends BaseFullVideo implements KsLoadManager.FullScreenVideoAdListener
        ,KsFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    private KsFullScreenVideoAd _ad;
    private KsScene _adScene;

    public static KSFullVideo creator(Activity context, String id) {
        KSFullVideo _video = new KSFullVideo();
        _video.TAG = "KSFullVideo("+id+"):";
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
        // A cached ad that is still usable forces _loadstate to 2 with no new request.
        if (_ad != null && _ad.isAdEnable()){
            // 2: 已加载完成
            _loadstate = 2;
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
        // The result comes back through onFullScreenVideoAdLoad or onError.
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(_adScene, this);
        toLoad();
    }

    /**
     * 展示广告
     * @param params    参数
     */
    @Override
    public void showAd(JSONObject params) throws JSONException {
        Log.d(TAG, "showAd");

        if (_ad != null && _ad.isAdEnable()){
            _show();
        }else{
            // 1: 加载中, 0: 未加载
            if(_loadstate == 1){
                // getBoolean throws JSONException if "wait" is missing or not a boolean, and
                // showAd passes it on; {"wait":false} leaves _waitplay false, so a later load
                // error is reported as a load failure.
                _waitplay = params.getBoolean("wait");
                // The callback name is built from _id; id "123" gives
                // hw_jsbridge_showfullscreenvideoback_123('loading').
                SysMgr.getInst().runJS("hw_jsbridge_showfullscreenvideoback_"+_id+"('loading')");
            }else if(_loadstate == 0){
                // params is not read on this path, so "wait" is ignored when no load is running.
                _waitplay = true;
                _load();
            }
        }
    }

    @Override
    protected void _show() {
        Log.d(TAG, "_show");
        // Playback is set to portrait through showLandscape(false).
        KsVideoPlayConfig config = new KsVideoPlayConfig.Builder()
                .showLandscape(false)
                .build();
        // The listener is set before showing so that the start callback reaches this object.
        _ad.setFullScreenVideoAdInteractionListener(this);
        _ad.showFullScreenVideoAd(_context, config);
        toShow();
    }

    @Override
    public void onError(int code, String msg) {
        // msg is only logged; the second reported value is always "0".
        Log.i(TAG, "onRewardedVideoAdFailed:"+msg);
        if(_waitplay){
            adShowFail(""+code, "0");
        }else{
            adLoadFail(""+code, "0");
        }
    }

    @Override
    public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
        Log.i(TAG, "onRewardedVideoAdLoaded");
        // A null or empty list leaves _ad unchanged, yet adLoadedAndReady still runs.
        if(list != null && list.size() > 0){
            _ad = list.get(0);
        }
        adLoadedAndReady();
    }

    @Override
    public void onVideoPlayStart() {
        Log.i(TAG, "onRewardedVideoAdPlayStart");
        adStart(_id);
    }

    @Override
    public void onVideoPlayEnd() {
        Log.i(TAG, "onRewardedVideoAdPlayEnd");
        adEnd();
    }

    @Override
    public void onVideoPlayError(int code, int extra) {
        Log.i(TAG, "onRewardedVideoAdPlayFailed");
        // Both the code and the extra value are passed on as strings.
        adShowFail(""+code, ""+extra);
    }

    @Override
    public void onPageDismiss() {
        Log.i(TAG, "onRewardedVideoAdClosed");
        // Cleared so that the isAdEnable checks in loadAd and showAd fail and a fresh ad is
        // requested.
        _ad = null;
        adClose();
    }

    @Override
    public void onAdClicked() {
        Log.i(TAG, "onRewardedVideoAdPlayClicked");
        adClick();
    }

    @Override
    public void onSkippedVideo() {
        Log.i(TAG, "onSkippedVideo");
        adSkip();
    }
}
