/*
 * Adapts the in-app deep-link view to the shared express-ad lifecycle of BaseExpressAd. showAd
 * records the placement param and ad data, then either shows at once when loaded, or marks a
 * pending play and starts a load. The view reports back through the listener methods here: a load
 * leads to render, and a successful render leads to adLoadedAndReady. Render failure or missing
 * data counts as a show failure if a play was pending, and as a load failure otherwise. Display
 * puts the view into the shared container, positioned by the stored param.
 */
package org.cocos2dx.javascript.adchannel.deeplink;

import android.content.Context;
import android.util.Log;

import org.cocos2dx.javascript.adchannel.BaseExpressAd;
import org.cocos2dx.javascript.adchannel.deeplink.interfaces.DeepLinkExpressADListener;
import org.cocos2dx.javascript.adchannel.deeplink.view.DeepLinkExpressADView;
import org.cocos2dx.javascript.utils.Utils;
import org.cocos2dx.javascript.view.ViewMgr;
import org.json.JSONObject;

public class DeepLinkExpressAd extends BaseExpressAd implements DeepLinkExpressADListener {
    private JSONObject _extra;
    private DeepLinkExpressADView _ad;

    public static DeepLinkExpressAd creator(Context context, String id) {
        DeepLinkExpressAd ad = new DeepLinkExpressAd();
        ad.TAG = "DeepLinkExpressAd(" + id + "):";
        ad._context = context;
        ad._id = id;
        ad._ad = new DeepLinkExpressADView(context, id, ad);
        ad._initState();
        return ad;
    }

    @Override
    public void destroyAd() {
        Log.d(TAG, "destroyAd");
        closeAd();
    }

    /**
     * Starts a load only from state 0; states 1 and 2 both return without action, so repeated
     * calls never start a second load.
     */
    @Override
    public void loadAd() {
        Log.d(TAG, "loadAd");
        // 0: 未加载, 1: 加载中, 2: 已加载
        if(_loadstate == 2) {
            return;
        } else if (_loadstate == 0) {
            _load();
        }
    }

    /**
     * Passes _extra, which only showAd sets, so a load before any showAd hands the view null and
     * ends in onNoAD.
     */
    @Override
    protected void _load() {
        Log.d(TAG, "_load");
        toLoad();
        _ad.loadAD(_extra);
    }

    @Override
    public void showAd(int param, JSONObject extra) {
        Log.d(TAG, "showAd");
        _param = param;
        _extra = extra;
        // A call during playback is dropped, but its param and extra are already stored and will
        // be used by the next show.
        if (_playstate == 1) {
            Log.e(TAG, "showAd:广告正在播放中");
            return;
        }
        if (_loadstate == 2) {
            _show();
        } else if (_loadstate == 1) {
            _waitplay = true;
        } else if (_loadstate == 0) {
            _waitplay = true;
            _load();
        }
    }

    @Override
    protected void _show() {
        Log.d(TAG, "_show");
        ViewMgr.getInst().getQMOContainer().removeAllViews();
        ViewMgr.getInst().getQMOContainer().addView(_ad);
        Utils.setViewPoistion(ViewMgr.getInst().getQMOContainer(), getADParams());
        toShow();
    }

    @Override
    public void closeAd() {
        Log.d(TAG, "closeAd");
        ViewMgr.getInst().getQMOContainer().removeView(_ad);
        toClose();
    }

    private int getADParams() {
        return _param;
    }

    @Override
    public void onADLoaded() {
        Log.i(TAG, "onADLoaded: ");
        _ad.render();
    }

    @Override
    public void onRenderFail() {
        Log.i(TAG, "onRenderFail");
        // _waitplay separates the two failures: it is set only when showAd asked for this load.
        if(this._waitplay) { // 播放失败
            adShowFail("0", "0");
        } else { // 加载失败
            adLoadFail("0", "0");
        }
    }

    @Override
    public void onRenderSuccess() {
        Log.i(TAG, "onRenderSuccess");
        adLoadedAndReady();
    }

    @Override
    public void onADExposure() {
        Log.i(TAG, "onADExposure");
        adStart(this._id);
    }

    @Override
    public void onADClicked() {
        Log.i(TAG, "onADClicked");
        adClick();
    }

    @Override
    public void onADClosed() {
        Log.i(TAG, "onADClosed");
        adEnd();
    }

    @Override
    public void onADLeftApplication() {
        Log.i(TAG, "onADLeftApplication");
    }

    @Override
    public void onADOpenOverlay() {
        Log.i(TAG, "onADOpenOverlay");
    }

    @Override
    public void onADCloseOverlay() {
        Log.i(TAG, "onADCloseOverlay");
    }

    @Override
    public void onNoAD() {
        Log.i(TAG, "onNoAD");
        if(this._waitplay) { // 播放失败
            // Sends first code "1" here versus "0" from onRenderFail, so receivers can tell empty
            // data from a render failure.
            adShowFail("1", "0");
        } else { // 加载失败
            adLoadFail("1", "0");
        }
    }
}
