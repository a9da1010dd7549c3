/*
 * Wraps a KsAdSDK feed ad as an express ad drawn inside the shared ViewMgr express container.
 * creator turns the numeric id into a KsScene, and loadAd or showAd sends an async feed request
 * whose result comes back to onFeedAdLoad or onError on the same object. showAd shows at once when
 * loaded; otherwise it sets _waitplay to mark a pending show and starts a load if none is running.
 * The int passed to showAd is kept in _param and read back in _show to place the container. Errors
 * become show failures while a show is pending and load failures otherwise.
 */
package org.cocos2dx.javascript.adchannel.ks;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import java.util.List;

import org.cocos2dx.javascript.adchannel.BaseExpressAd;
import org.cocos2dx.javascript.utils.Utils;
import org.cocos2dx.javascript.view.ViewMgr;
import org.json.JSONObject;

public class KSExpressAd extends BaseExpressAd implements KsLoadManager.FeedAdListener,KsFeedAd.AdInteractionListener {
    /**
     * First non-null feed ad from the latest successful load; null until one arrives.
     */
    private KsFeedAd _ad;
    private KsScene _adScene;
    /**
     * View taken from getFeedView, kept so closeAd can detach it from the container.
     */
    private View _adView;

    /**
     * 创建广告
     * @param id    广告ID
     * @param context   上下文
     */
    public static KSExpressAd creator(Context context, String id){
        KSExpressAd obj = new KSExpressAd();
        obj.TAG = "KSExpressAd("+id+"):";
        obj._context = context;
        obj._id = id;

        // Long.valueOf throws NumberFormatException when id is not a decimal long (for example
        // "abc"), so creator throws and returns no object.
        obj._adScene = new KsScene.Builder(Long.valueOf(id)).build();
        obj._initState();
        return obj;
    }

    /**
     * 销毁当前广告
     */
    @Override
    public void destroyAd() {
        Log.d(TAG, "destroyAd");
        // Destroy does the same work as closeAd; _ad and _adScene are not cleared here.
        closeAd();
    }

    /**
     * 加载广告
     */
    @Override
    public void loadAd() {
        Log.d(TAG, "loadAd");
        // 2: 已加载完成
        if (_loadstate == 2) {
            return;
        }
        // 0: 未加载
        if (_loadstate == 0) {
            _load();
        }
    }

    /**
     * 加载广告
     */
    @Override
    protected void _load() {
        Log.d(TAG, "_load");
        // The request is async; its result arrives through onFeedAdLoad or onError on this object.
        KsAdSDK.getLoadManager().loadFeedAd(_adScene, this);
        toLoad();
    }

    /**
     * 展示广告
     * @param param     位置参数
     * @param params    参数
     */
    @Override
    public void showAd(int param, JSONObject params) {
        Log.d(TAG, "showAd");
        // _param is stored before the playing check, so even an ignored call changes the position
        // that a later _show uses.
        _param = param;
        if(_playstate == 1){
            Log.e(TAG,"showAd:广告正在播放中");
            return;
        }
        // 2: 已加载完成, 1: 加载中, 0: 未加载
        if(_loadstate == 2){
            _show();
        }else if(_loadstate == 1){
            // Loading is already under way, so only the pending show is marked and no second
            // request is sent.
            _waitplay = true;
        }else if(_loadstate == 0){
            _waitplay = true;
            _load();
        }
    }

    @Override
    protected void _show() {
        Log.d(TAG, "_show");
        // Reported through onError with code 0, which becomes a show failure if _waitplay is set
        // and a load failure otherwise.
        if(_ad == null){
            onError(0, "_show->_ad is null");
            return;
        }
        // The shared container is emptied first so that only this ad's view is left in it.
        ViewMgr.getInst().getExpressContainer().removeAllViews();
        _adView = _ad.getFeedView(_context);
        if(_adView != null){
            ViewMgr.getInst().getExpressContainer().addView(_adView);
            // The listener is set only once a view was attached, so onAdShow and onAdClicked reach
            // this object.
            _ad.setAdInteractionListener(this);
            // Position comes from _param as passed to the last showAd call.
            Utils.setViewPoistion(ViewMgr.getInst().getExpressContainer(), getADParams());
            toShow();
        }else{
            onError(0, "_show->");
        }
    }

    /**
     * 关闭广告
     */
    @Override
    public void closeAd() {
        Log.d(TAG, "closeAd");
        if(_adView != null){
            Utils.removeSelf(_adView);
        }
        // 正在播放时关闭, 重新加载下一条
        if(_playstate == 1){
            _load();
        }
        toClose();
    }

    private int getADParams(){
        return _param;
    }

    /*************************************************************************************************************************************
     *                                                          Kuaishou 回调
     ****************************************************************************************************************************************/
    @Override
    public void onError(int code, String msg) {
        Log.i(TAG, "onNativeAdLoadFail, " + msg);
        if(_waitplay){
            adShowFail(""+code, "0");
        }else{
            adLoadFail(""+code, "0");
        }
    }

    @Override
    public void onFeedAdLoad(@Nullable List<KsFeedAd> list) {
        Log.i(TAG, "onFeedAdLoad");
        if(list == null || list.isEmpty()){
            onError(0, "onFeedAdLoad->null");
            return;
        }
        // Takes the first non-null entry; if every entry is null, _ad keeps its previous value and
        // adLoadedAndReady still runs.
        for (KsFeedAd ad:list) {
            if(ad != null){
                _ad = ad;
                break;
            }
        }
        adLoadedAndReady();
    }

    @Override
    public void onAdShow() {
        Log.i(TAG, "onAdShow:");
        adStart(_id);
    }

    @Override
    public void onAdClicked() {
        Log.i(TAG, "onAdClicked");
        adClick();
    }

    @Override
    public void onDislikeClicked() {
        Log.i(TAG, "onDislikeClicked");
    }
}
