/* Stand-in for the KS ad SDK's ad request (the ad SDK is not rebuilt here). */
package com.kwad.sdk.api;

public class KsScene {
    public static class Builder {
        public Builder(long posId) {
        }

        public KsScene build() {
            return new KsScene();
        }
    }
}
