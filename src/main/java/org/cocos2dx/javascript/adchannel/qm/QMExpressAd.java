/*
 * Adapts a QMExpressADView to the base express-ad state machine and shows it in the view manager's
 * QM container. Loading runs view.loadAD, then onADLoaded calls render, and onRenderSuccess
 * reports the ad ready; onNoAD and onRenderFail report a failure. showAd stores the position
 * parameter and extra JSON, then either shows at once if ready or sets _waitplay and loads. _show
 * attaches the view and positions the container by _param, closeAd detaches it, and destroyAd only
 * closes.
 */
package org.cocos2dx.javascript.adchannel.qm;

import android.content.Context;
import android.util.Log;

import org.cocos2dx.javascript.adchannel.BaseExpressAd;
import org.cocos2dx.javascript.adchannel.deeplink.interfaces.DeepLinkExpressADListener;
import org.cocos2dx.javascript.adchannel.qm.view.QMExpressADView;
import org.cocos2dx.javascript.utils.Utils;
import org.cocos2dx.javascript.view.ViewMgr;
import org.json.JSONObject;

public class QMExpressAd extends BaseExpressAd implements DeepLinkExpressADListener {
    private QMExpressADView _ad;
    /**
     * Set only by showAd and passed to loadAD, so a loadAd before any showAd loads with a null
     * extra.
     */
    private JSONObject _extra;
    public static QMExpressAd creator(Context context, String id) {
        QMExpressAd qmad = new QMExpressAd();
        qmad.TAG = "QMExpressAd(" + id +"):";
        qmad._context = context;
        qmad._id = id;
        qmad._ad = new QMExpressADView(context,id,qmad);
        qmad._initState();
        return qmad;
    }



    @Override
    public void destroyAd() {
        Log.d(TAG,"destroyAd");
        closeAd();
    }

    @Override
    public void loadAd() {
        Log.d(TAG,"loadAd");
        // A ready ad is kept as it is and state 1 is ignored, so loadAd only sends a request in
        // state 0.
        if (_loadstate == 2) {
            return;
        } else if (_loadstate == 0) {
            _load();
        }
    }
    protected void _load() {
        Log.d(TAG,"_load");
        toLoad();
        _ad.loadAD(_extra);
    }

    @Override
    public void showAd(int param, JSONObject ext) {
        Log.d(TAG,"showAd");
        _param = param;
        _extra = ext;
        // A call while _playstate is 1 is refused with a log, so the view is not re-added
        // mid-play; _param and _extra are still overwritten first.
        if (_playstate == 1) {
            Log.e(TAG,"showAd:广告正在播放中");
        }  else if (_loadstate == 2) {
            _show();
        } else if (_loadstate == 1) {
            _waitplay = true;
        } else if (_loadstate == 0) {
            _waitplay = true;
            _load();
        }
    }
    protected void _show() {
        Log.d(TAG,"_show");
        // removeAllViews first clears anything else in the container, so only this ad view is
        // placed there.
        ViewMgr.getInst().getQMOContainer().removeAllViews();
        ViewMgr.getInst().getQMOContainer().addView(_ad);
        Utils.setViewPoistion(ViewMgr.getInst().getQMOContainer(),getADParams());
        toShow();
    }

    @Override
    public void closeAd() {
        Log.d(TAG,"closeAd");
        ViewMgr.getInst().getQMOContainer().removeView(_ad);
        toClose();
    }

    private int getADParams() {
        return _param;
    }

    /**
     * 广告加载成功
     */
    @Override
    public void onADLoaded() {
        Log.i(TAG, "onADLoaded: ");
        // A loaded ad is not yet ready: readiness waits for render to succeed.
        _ad.render();
    }

    /**
     * 渲染失败
     */
    @Override
    public void onRenderFail() {
        Log.i(TAG, "onRenderFail");
        // Both failure callbacks report fixed "0" codes, as a show failure when a play was
        // requested and as a load failure otherwise.
        if(_waitplay)
        {
            adShowFail("0","0");
        }
        else
        {
            adLoadFail("0","0");
        }
    }
    /**
     * 渲染成功
     */
    public void onRenderSuccess() {
        Log.i(TAG, "onRenderSuccess");
        adLoadedAndReady();
    }

    /**
     * 广告展示
     */
    @Override
    public void onADExposure() {
        Log.i(TAG, "onADExposure");
        adStart(_id);
    }

    /**
     * 广告被点击
     */
    @Override
    public void onADClicked() {
        Log.i(TAG, "onADClicked");
        adClick();
    }

    /**
     * 广告关闭
     */
    @Override
    public void onADClosed() {
        Log.i(TAG, "onADClosed");
        adEnd();
    }

    /**
     * 广告离开 APP 进行其他操作的回调
     */
    @Override
    public void onADLeftApplication() {
        Log.i(TAG, "onADLeftApplication");
    }

    /**
     * 广告打开浮层
     */
    @Override
    public void onADOpenOverlay() {
        Log.i(TAG, "onADOpenOverlay");
    }

    /**
     * 广告关闭浮层
     */
    @Override
    public void onADCloseOverlay() {
        Log.i(TAG, "onADCloseOverlay");
    }

    /**
     * 广告加载失败的回调
     */
    @Override
    public void onNoAD() {
        Log.i(TAG, "onNoAD");
        if(_waitplay)
        {
            adShowFail("0","0");
        }
        else
        {
            adLoadFail("0","0");
        }
    }
}
