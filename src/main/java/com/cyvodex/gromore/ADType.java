package com.cyvodex.gromore;

/**
 * 广告的类型
 * Splash=0;
 * RewardedVideo=1;
 * Native=2;
 * Interstitial=3;
 * Banner=4;
 */
public enum ADType {
    /**
     * 开屏0
     */
    Splash,
    /**
     * 激励视频1
     */
    RewardedVideo,
    /**
     * 原生2
     */
    Native,
    /**
     * 插屏3
     */
    Interstitial,
    /**
     * banner4
     */
    Banner
}
