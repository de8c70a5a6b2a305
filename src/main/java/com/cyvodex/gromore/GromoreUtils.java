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
        // The init status is read twice, so the toast and the returned value can disagree if init
        // completes in between. Each load or show guard shows this toast while init has not
        // succeeded.
        if (!TTAdSdk.isInitSuccess())
            ToastHelper.with(ActivityManager.getCurActivity()).text(" TTAdSdk init fail ").show();
        return TTAdSdk.isInitSuccess();
    }

    /**
     * 获取报价信息
     * 全屏视频
     *
     * @param TTFullScreenVideoAd ads
     */
    public static MediationAdEcpmInfo getMediationAdEcpmInfo(TTFullScreenVideoAd TTFullScreenVideoAd) {
        // Returns null when the ad has no mediation manager or no show eCPM yet. The ad itself
        // must be non-null. Callers use the result without a null check, so call this only after
        // the ad has shown.
        if (TTFullScreenVideoAd.getMediationManager() != null) {
            MediationAdEcpmInfo showEcpm = TTFullScreenVideoAd.getMediationManager().getShowEcpm();
            if (showEcpm != null)
                return showEcpm;
        }
        return null;
    }

    /**
     * 获取报价信息
     * 信息流
     *
     * @param TTFeedAd ads
     */
    public static MediationAdEcpmInfo getMediationAdEcpmInfo(TTFeedAd TTFeedAd) {
        // Same null rules as the full-screen overload, applied to feed ads.
        if (TTFeedAd.getMediationManager() != null) {
            MediationAdEcpmInfo showEcpm = TTFeedAd.getMediationManager().getShowEcpm();
            if (showEcpm != null)
                return showEcpm;
        }
        return null;
    }
    /**
     * 获取报价信息
     * 激励视频
     * @param TTRewardVideoAd ads
     */
    public static MediationAdEcpmInfo getMediationAdEcpmInfo(TTRewardVideoAd TTRewardVideoAd) {
        // Same null rules as the full-screen overload, applied to rewarded videos.
        if (TTRewardVideoAd.getMediationManager() != null) {
            MediationAdEcpmInfo showEcpm = TTRewardVideoAd.getMediationManager().getShowEcpm();
            if (showEcpm != null)
                return showEcpm;
        }
        return null;
    }
    /**
     * 获取报价信息
     * 开屏
     * @param TTSplashAd ads
     */
    public static MediationAdEcpmInfo getMediationAdEcpmInfo(CSJSplashAd TTSplashAd) {
        // Same null rules as the full-screen overload, applied to splash ads.
        if (TTSplashAd.getMediationManager() != null) {
            MediationAdEcpmInfo showEcpm = TTSplashAd.getMediationManager().getShowEcpm();
            if (showEcpm != null)
                return showEcpm;
        }
        return null;
    }


}
