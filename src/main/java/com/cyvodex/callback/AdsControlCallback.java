package com.cyvodex.callback;

/**
 * 风控广告控制接口的回调
 */
public interface AdsControlCallback {
    /** @param isPlayAds 服务器是否允许播放广告 */
    void onSuccess(boolean isPlayAds);

    void onFailure(String desc);
}
