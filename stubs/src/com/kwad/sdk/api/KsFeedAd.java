/*
 * Stand-in for the KS ad SDK's feed ad (the ad SDK is not rebuilt here): a purple placeholder view that
 * reports onAdShow when attached.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import standin.AdView;

public class KsFeedAd {
    private AdInteractionListener listener;

    KsFeedAd() {
    }

    public View getFeedView(Context context) {
        return new AdView(context, "Feed", Color.rgb(120, 40, 160), new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onAdShow();
            }
        });
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public interface AdInteractionListener {
        void onAdShow();

        void onAdClicked();

        void onDislikeClicked();
    }
}
