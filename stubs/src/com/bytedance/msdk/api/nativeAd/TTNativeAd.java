/*
 * Stand-in for the mediation ad SDK's native express ad (the ad SDK is not rebuilt here): render() hands the
 * listener a green placeholder view, which reports onAdShow when attached.
 */
package com.bytedance.msdk.api.nativeAd;

import android.content.Context;
import android.graphics.Color;

import standin.AdView;
import standin.MainThread;

public class TTNativeAd {
    private final Context context;
    private TTNativeExpressAdListener listener;

    TTNativeAd(Context context) {
        this.context = context;
    }

    public void setTTNativeAdListener(TTNativeExpressAdListener listener) {
        this.listener = listener;
    }

    public void render() {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                AdView view = new AdView(context, "Express", Color.rgb(20, 130, 60), new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) listener.onAdShow();
                    }
                });
                listener.onRenderSuccess(view, 640, 320);
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
