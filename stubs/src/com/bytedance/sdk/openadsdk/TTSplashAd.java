/*
 * Stand-in for the CSJ ad SDK's splash (the ad SDK is not rebuilt here): an orange placeholder view that
 * reports onAdShow when attached and onAdTimeOver SHOW_MILLIS later.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import standin.AdView;
import standin.MainThread;

public class TTSplashAd {
    public static final long SHOW_MILLIS = 3000;
    private final View view;
    private AdInteractionListener listener;

    TTSplashAd(Context context) {
        view = new AdView(context, "Splash", Color.rgb(190, 80, 0), new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                listener.onAdShow(view, 1);
                MainThread.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdTimeOver();
                    }
                }, SHOW_MILLIS);
            }
        });
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
