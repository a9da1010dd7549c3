/*
 * Stand-in for the KS ad SDK's reward video (the ad SDK is not rebuilt here): usable until shown; a show plays
 * it out: start, verified reward, end, dismiss. A served ad carries one sample creative where the census
 * readers look for it: field b -> adBaseInfo -> adDescription, appPackageName, appName, appIconUrl, productName.
 */
package com.kwad.sdk.api;

import android.app.Activity;

import standin.MainThread;

public class KsRewardVideoAd {
    private RewardAdInteractionListener listener;
    private boolean enable = true;
    private AdTemplate b;

    KsRewardVideoAd() {
    }

    /** An ad as the SDK serves it, with the sample creative. */
    public static KsRewardVideoAd sample() {
        KsRewardVideoAd ad = new KsRewardVideoAd();
        ad.b = new AdTemplate();
        ad.b.adBaseInfo = new AdBaseInfo();
        ad.b.adBaseInfo.adDescription = "Sample creative";
        ad.b.adBaseInfo.appPackageName = "com.example.sampleapp";
        ad.b.adBaseInfo.appName = "Sample App";
        ad.b.adBaseInfo.appIconUrl = "https://cdn.example/sample/icon.png";
        ad.b.adBaseInfo.productName = "Sample Product";
        return ad;
    }

    public boolean isAdEnable() {
        return enable;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        enable = false;
        final RewardAdInteractionListener l = listener;
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                l.onVideoPlayStart();
                l.onRewardVerify();
                l.onVideoPlayEnd();
                l.onPageDismiss();
            }
        });
    }

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onRewardVerify();
    }

    private static class AdTemplate {
        private AdBaseInfo adBaseInfo;
    }

    private static class AdBaseInfo {
        private String adDescription;
        private String appPackageName;
        private String appName;
        private String appIconUrl;
        private String productName;
    }
}
