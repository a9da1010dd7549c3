/*
 * Callbacks from the deep-link ad view to its owner, covering loading, rendering, exposure,
 * clicks, closing and missing data; DeepLinkExpressAd implements them and DeepLinkExpressADView
 * calls some of them.
 */
package org.cocos2dx.javascript.adchannel.deeplink.interfaces;

public interface DeepLinkExpressADListener {

    /**
     * 广告加载成功
     */
    void onADLoaded();

    /**
     * 渲染广告成功，此回调后才可以展示广告
     */
    void onRenderSuccess();

    /**
     * 渲染广告失败
     */
    void onRenderFail();

    /**
     * 广告曝光时回调
     */
    void onADExposure();

    /**
     * 广告点击时回调
     */
    void onADClicked();

    /**
     * 广告被用户关闭时回调
     */
    void onADClosed();

    /**
     * 广告因用户操作导致离开应用时回调
     */
    void onADLeftApplication();

    /**
     * 广告点击触发Overlay时回调
     */
    void onADOpenOverlay();

    /**
     * 广告覆盖层被用户关闭时回调
     */
    void onADCloseOverlay();

    /**
     * 模板广告数据为空回调
     */
    void onNoAD();

}
