/*
 * Wraps the mediation SDK's banner view as a BaseBannerAd. creator builds a TTBannerViewAd and an
 * AdSlot, loadAd or showAd start a request through _load, and the SDK reports back through the
 * listener and load callback this object implements. Each _load destroys the previous
 * TTBannerViewAd and makes a new one, so _adView comes from whichever instance last loaded. showAd
 * plays at once when _loadstate is 2; otherwise it sets _waitplay, which makes a later failure go
 * to adShowFail instead of adLoadFail. _show places the banner view in the shared banner container
 * owned by ViewMgr.
 */
package demo.adchannel.mobrain;

import android.app.Activity;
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

import demo.adchannel.BaseBannerAd;
import demo.utils.Utils;
import demo.view.ViewMgr;

import org.json.JSONObject;

/**
 * Banner广告封装
 * 1：加载和展示是分开的。
 * 2：内部会自动刷新的。
 */
public class MOBRAINBannerAd extends BaseBannerAd implements TTAdBannerListener,TTAdBannerLoadCallBack {
    /**
     * Current SDK banner object, set in creator and replaced on every _load, so instances built by
     * creator never hold null here.
     */
    private TTBannerViewAd _ad;
    private AdSlot _adslot;
    /**
     * View taken from _ad in _show and kept so closeAd can detach it from its parent.
     */
    private View _adView;

    /**
     * Registered only when the mediation config is not loaded yet; its callback only logs.
     */
    private TTSettingConfigCallback mSettingConfigCallback = new TTSettingConfigCallback() {
        @Override
        public void configLoad() {
            Log.e(TAG,"load ad 在config 回调中加载广告");
        }
    };

    /**
     * Checks whether the mediation SDK already has its config and, if not, registers
     * mSettingConfigCallback; no load starts here.
     */
    private void loadAdWithCallback() {
        if (TTMediationAdSdk.configLoadSuccess()){
            Log.e(TAG,"load ad 当前config配置存在，直接加载广告");
        }else {
            Log.e(TAG,"load ad 当前config配置不存在，正在请求config配置....");
            //注册config监听
            TTMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }
    }

    /**
     * Precondition: context must be an Activity, because it is cast to one for TTBannerViewAd and
     * any other Context throws ClassCastException. The AdSlot built here is reused by every later
     * _load.
     */
    static public MOBRAINBannerAd creator(Context context, String channelID) {
        MOBRAINBannerAd expressAD=new MOBRAINBannerAd();
        expressAD.TAG = "MOBRAINBannerAd(" + channelID + "):";
        expressAD._context = context;
        expressAD._id = channelID;

        // context 一定要传入activity
        expressAD._ad = new TTBannerViewAd((Activity) context,channelID);
        expressAD._ad.setRefreshTime(30);//广告容器设置刷新时间（秒）
        expressAD._ad.setAllowShowCloseBtn(true);//允许展示关闭按钮
        expressAD._ad.setTTAdBannerListener(expressAD);

        expressAD._adslot = new AdSlot.Builder()
                //广告位是否支持deep link
                .setSupportDeepLink(true)
                //Banner尺寸设置
                .setBannerSize(1)
                .setAdStyleType(1)
                .build();
        expressAD._initState();
        expressAD.loadAdWithCallback();
        return expressAD;
    }

    //释放广告
    @Override
    public void destroyAd() {
        Log.d(TAG, "destroyAd");
        closeAd();
        // closeAd runs first, so the banner view leaves the container before the SDK object is
        // released.
        _ad.destroy();
    }

    //加载广告
    @Override
    public void loadAd() {
        Log.d(TAG, "loadAd");
        if(_loadstate==2){//已经准备好的
            //直接调运准备好了的的
            return;
        }
        // State 1 (loading) passes both checks, so a repeated loadAd during a load starts nothing.
        if(_loadstate==0){
            _load();
        }
    }
    @Override
    protected void _load() {
        Log.d(TAG, "_load");
        toLoad();
        if (_ad != null) {
            _ad.destroy();
        }
        // A fresh SDK object needs the refresh time, close button and listener set again, the same
        // as in creator.
        _ad= new TTBannerViewAd((Activity) _context,_id);
        _ad.setRefreshTime(30);//广告容器设置刷新时间（秒）
        _ad.setAllowShowCloseBtn(true);//允许展示关闭按钮
        _ad.setTTAdBannerListener(this);
        _ad.loadAd(_adslot,this);
    }

    //显示广告
    @Override
    public void showAd(JSONObject jsonObject) {
        Log.d(TAG, "showAd");
        // The JSON is stored before the playing check, so it is kept even when the call returns
        // early.
        _param = jsonObject;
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
        if (_ad != null) {
            // Clears any earlier banner from the shared container so only this view remains.
            ViewMgr.getInst().getBannerContainer().removeAllViews();
            _adView = _ad.getBannerView();
            ViewMgr.getInst().getBannerContainer().addView(_adView);
            // getADParams always returns 0 here, so the container gets the same position argument
            // on every show.
            Utils.setViewPoistion(ViewMgr.getInst().getBannerContainer(), getADParams());
        }
        // toShow is called even when _ad is null and nothing was attached.
        toShow();
    }

    //关闭广告
    @Override
    public void closeAd() {
        Log.d(TAG, "closeAd");
        // _adView is null until the first _show; only the view is detached and _ad is kept.
        if (_adView != null) {
            Utils.removeSelf(_adView);
        }
        toClose();
    }

    @Override
    public void onAdLoaded() {
        Log.d(TAG, "onNativeExpressAdLoad");
        adLoadedAndReady();
    }

    @Override
    public void onAdFailedToLoad(AdError adError) {

        Log.i(TAG, "onNativeAdLoadFail, " + adError.code);
        //直接播放但是失败了。。
        if (_waitplay) {
            adShowFail(""+adError.code, "0");
        } else {
            adLoadFail(""+adError.code, "0");
        }
    }

    @Override
    public void onAdClosed() {
        Log.d(TAG, "onAdClosed:");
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
        // Start is reported with the placement id.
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

    //获取设置的参数
    private int getADParams() {
        return 0;
    }
}
