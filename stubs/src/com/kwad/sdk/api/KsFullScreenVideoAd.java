/*
 * Stand-in for the KS ad SDK's full-screen video (the ad SDK is not rebuilt here): usable until shown; a show
 * plays it out: start, end, dismiss.
 */
package com.kwad.sdk.api;

import android.app.Activity;

import standin.MainThread;

public class KsFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener listener;
    private boolean enable = true;

    KsFullScreenVideoAd() {
    }

    public boolean isAdEnable() {
        return enable;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        enable = false;
        final FullScreenVideoAdInteractionListener l = listener;
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                l.onVideoPlayStart();
                l.onVideoPlayEnd();
                l.onPageDismiss();
            }
        });
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedVideo();
    }
}
