/*
 * Stand-in for the mediation ad SDK's banner (the ad SDK is not rebuilt here). A load succeeds once the SDK
 * is initialised; the banner view is a blue placeholder that reports onAdShow when attached.
 */
package com.bytedance.msdk.api.banner;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTMediationAdSdk;

import standin.AdView;
import standin.MainThread;

public class TTBannerViewAd {
    private final Context context;
    private TTAdBannerListener listener;
    private View view;

    public TTBannerViewAd(Context context, String adUnitId) {
        this.context = context;
    }

    public void setRefreshTime(int seconds) {
    }

    public void setAllowShowCloseBtn(boolean allow) {
    }

    public void setTTAdBannerListener(TTAdBannerListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdSlot slot, final TTAdBannerLoadCallBack callback) {
        final AdError error = TTMediationAdSdk.loadError();
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    callback.onAdFailedToLoad(error);
                    return;
                }
                view = new AdView(context, "Banner", Color.rgb(30, 90, 200), new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) listener.onAdShow();
                    }
                });
                callback.onAdLoaded();
            }
        });
    }

    public View getBannerView() {
        return view;
    }

    public void destroy() {
        listener = null;
    }
}
