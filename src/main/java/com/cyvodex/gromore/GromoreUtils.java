/*
 * Helpers shared by the ad managers. One checks whether the SDK is ready and tells the user with a
 * toast when it is not. Four overloads fetch the eCPM info of the ad being shown, one for each ad
 * kind: full screen, feed, rewarded and splash. The overloads share one pattern: each goes through
 * the ad's mediation manager and returns null when either that manager or its show eCPM is
 * missing.
 */
package com.cyvodex.gromore;

import com.cyvodex.common.ActivityManager;
import com.cyvodex.utils.ToastHelper;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;

public class GromoreUtils {

    /**
     * 判断是否初始化成功
     *
     * @return 是否成功
     */
    public static boolean isInitSuccess() {
        // The toast appears on whatever activity ActivityManager reports as current. The SDK is
        // then queried a second time for the return value, rather than reusing the first answer.
        if (!TTAdSdk.isInitSuccess())
            ToastHelper.with(ActivityManager.getCurActivity()).text(" TTAdSdk init fail ").show();
        return TTAdSdk.isInitSuccess();
    }

    /**
     * 获取报价信息
     * 全屏视频
     *
     * @param ttFullScreenVideoAd ads
     */
    public static MediationAdEcpmInfo getMediationAdEcpmInfo(TTFullScreenVideoAd ttFullScreenVideoAd) {
        // The argument itself must be non-null, because getMediationManager is called on it
        // directly. Example: with a manager present but no show eCPM yet, the method falls through
        // and returns null. The other three overloads behave the same way.
        if (ttFullScreenVideoAd.getMediationManager() != null) {
            MediationAdEcpmInfo showEcpm = ttFullScreenVideoAd.getMediationManager().getShowEcpm();
            if (showEcpm != null)
                return showEcpm;
        }
        return null;
    }

    /**
     * 获取报价信息
     * 信息流
     *
     * @param ttFeedAd ads
     */
    public static MediationAdEcpmInfo getMediationAdEcpmInfo(TTFeedAd ttFeedAd) {
        // Same lookup for feed ads. NativeAdManager calls it from its show, click and close paths.
        if (ttFeedAd.getMediationManager() != null) {
            MediationAdEcpmInfo showEcpm = ttFeedAd.getMediationManager().getShowEcpm();
            if (showEcpm != null)
                return showEcpm;
        }
        return null;
    }
    /**
     * 获取报价信息
     * 激励视频
     * @param ttRewardVideoAd ads
     */
    public static MediationAdEcpmInfo getMediationAdEcpmInfo(TTRewardVideoAd ttRewardVideoAd) {
        // Same lookup for rewarded video ads.
        if (ttRewardVideoAd.getMediationManager() != null) {
            MediationAdEcpmInfo showEcpm = ttRewardVideoAd.getMediationManager().getShowEcpm();
            if (showEcpm != null)
                return showEcpm;
        }
        return null;
    }
    /**
     * 获取报价信息
     * 开屏
     * @param csjSplashAd ads
     */
    public static MediationAdEcpmInfo getMediationAdEcpmInfo(CSJSplashAd csjSplashAd) {
        // Same lookup for splash ads.
        if (csjSplashAd.getMediationManager() != null) {
            MediationAdEcpmInfo showEcpm = csjSplashAd.getMediationManager().getShowEcpm();
            if (showEcpm != null)
                return showEcpm;
        }
        return null;
    }


}
