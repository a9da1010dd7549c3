/* Stand-in for the mediation ad SDK's ad request (the ad SDK is not rebuilt here): the options are accepted and not used. */
package com.bytedance.msdk.api;

/**
 * Every setter ignores its argument and build() returns an empty AdSlot, so none of these options
 * reach a load, unlike the SDK's slot, which carries them.
 */
public class AdSlot {
    public static class Builder {
        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder setBannerSize(int size) {
            return this;
        }

        public Builder setAdmobNativeAdOptions(AdmobNativeAdOptions options) {
            return this;
        }

        public Builder setAdStyleType(int type) {
            return this;
        }

        public Builder setImageAdSize(int width, int height) {
            return this;
        }

        public Builder setAdCount(int count) {
            return this;
        }

        public Builder setTTVideoOption(TTVideoOption option) {
            return this;
        }

        public Builder setUserID(String userId) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setRewardName(String name) {
            return this;
        }

        public Builder setRewardAmount(int amount) {
            return this;
        }

        public Builder setMediaExtra(String extra) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot();
        }
    }
}
