/* Stand-in for the mediation ad SDK's express events (the ad SDK is not rebuilt here). */
package com.bytedance.msdk.api.nativeAd;

import android.view.View;

public interface TTNativeExpressAdListener {
    void onRenderFail(View view, String msg, int code);

    void onRenderSuccess(View view, float width, float height);

    void onAdClick();

    void onAdShow();
}
