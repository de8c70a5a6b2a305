/*
 * Calls that tell the game about each ad load, show, click, dismissal and granted reward.
 */
package com.cyvodex.callback;

/**
 * 广告回调，由调用方（游戏）实现
 */
public interface AdCallBack {
    void onAdLoadSuccess();

    void onAdLoadFail();

    void onAdShow();

    void onAdShowFail();

    void onAdClicked();

    void onAdDismiss();

    /** 激励视频奖励发放 */
    void onRewardVerify();
}
