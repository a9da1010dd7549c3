/*
 * Wraps the mediation SDK's interstitial ad as a BaseInterstitialAd. creator builds the AdSlot
 * once along with a first TTInterstitialAd; each _load destroys the current ad, makes a new one
 * with this object as listener and requests a load. showAd shows at once when _loadstate is 2 and
 * otherwise sets _waitplay, starting a load only from state 0. _show refuses while the shared
 * reward-video play state is 1, and a close is reported as adEnd followed by adClose.
 */
package demo.adchannel.mobrain;

import android.app.Activity;
import android.util.Log;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.bytedance.msdk.api.interstitial.TTInterstitialAd;
import com.bytedance.msdk.api.interstitial.TTInterstitialAdListener;
import com.bytedance.msdk.api.interstitial.TTInterstitialAdLoadCallback;

import demo.adchannel.BaseInterstitialAd;
import demo.adchannel.BaseRewardVideo;

import org.json.JSONException;
import org.json.JSONObject;

public class MOBRAINInterstitialAd extends BaseInterstitialAd implements TTInterstitialAdListener,TTInterstitialAdLoadCallback {
    private TTInterstitialAd _ad;
    private AdSlot _adslot;
    /**
     * Activity kept for the SDK constructor and for showAd.
     */
    private Activity _context;


    private TTSettingConfigCallback mSettingConfigCallback = new TTSettingConfigCallback() {
        @Override
        public void configLoad() {
            Log.e(TAG,"load ad 在config 回调中加载广告");
        }
    };

    /**
     * Registers mSettingConfigCallback only when the mediation config is not yet available; it
     * does not load.
     */
    private void loadAdWithCallback() {
        if (TTMediationAdSdk.configLoadSuccess()) {
            Log.e(TAG, "load ad 当前config配置存在，直接加载广告");
        } else {
            Log.e(TAG, "load ad 当前config配置不存在，正在请求config配置....");
            //注册config监听
            TTMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }
    }
    /**
     * The AdSlot made here is reused by every _load.
     */
    static public MOBRAINInterstitialAd creator(Activity activity, String channelID) {
        MOBRAINInterstitialAd expressAD = new MOBRAINInterstitialAd();
        expressAD.TAG = "MOBRAINInterstitialAd(" + channelID + "):";
        expressAD._context = activity;
        expressAD._id = channelID;
        expressAD._adslot = new AdSlot.Builder()
                .setSupportDeepLink(true)
                .setAdStyleType(1)
                .setImageAdSize(640,320)
                .build();
        expressAD._ad=new TTInterstitialAd(activity,expressAD._id);
        expressAD._ad.setTTAdInterstitialListener(expressAD);
        expressAD._initState();
        expressAD.loadAdWithCallback();
        return expressAD;
    }


    @Override
    public void destroyAd() {
        Log.d(TAG, "destroyAd");
        // Delegates to closeAd, which only calls toClose.
        closeAd();
    }


    @Override
    public void loadAd() {
        Log.d(TAG, "loadAd");
        if(_loadstate==2){//已经准备好的
            //直接调运准备好了的的
            return;
        }
        // Nothing starts in state 1, so a load already running is not restarted.
        if(_loadstate==0){
            _load();
        }
    }
    @Override
    protected void _load() {
        Log.d(TAG, "_load");
        toLoad();
        if (_ad != null) {
            _ad.destroy();//new 之前要把老得轰渣掉
        }
        _ad=new TTInterstitialAd(_context,_id);
        // The listener is set on each new object, because the earlier one was destroyed.
        _ad.setTTAdInterstitialListener(this);
        _ad.loadAd(_adslot,this);
    }

    @Override
    public void showAd(JSONObject args) throws JSONException {
        Log.d(TAG, "showAd");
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
        // PlayState is a static field of BaseRewardVideo, so a reward video playing from any
        // instance blocks this show; the call returns without toShow and is not retried here.
        if (BaseRewardVideo.PlayState == 1) {//视频正在播放中
            Log.d(TAG, "_show:视频正在播放中,不能播放插屏,可能引起黑屏");
            return;
        }
        // _ad is set in creator and on every _load, so it is present here for instances built by
        // creator.
        _ad.showAd((Activity) _context);
        toShow();
    }

    @Override
    public void closeAd() {
        Log.d(TAG, "closeAd");
        toClose();
    }

    @Override
    public void onInterstitialLoadFail(AdError adError) {
        Log.i(TAG, "onInterstitialAdLoadFail:" + adError.code);
        // A failed load with a show pending becomes a show failure; for example code 1001 gives
        // adShowFail("1001", "0").
        if(_waitplay)
        {
            adShowFail(""+adError.code,"0");
        }else
        {
            adLoadFail(""+adError.code,"0");
        }
    }

    @Override
    public void onInterstitialLoad() {
        Log.i(TAG, "onInterstitialAdLoaded:");
        adLoadedAndReady();
    }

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
        // End and close are reported together, end first.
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
