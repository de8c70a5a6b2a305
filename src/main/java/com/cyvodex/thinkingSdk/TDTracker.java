/*
 * Sends analytics events to ThinkingData. init must run once, before any tracking, with the app id
 * and receiver URL taken from the manifest meta-data. Each public ad method names one event and
 * passes its properties as name/value pairs to track. track builds a JSONObject and hands it to
 * TDAnalytics.track. Click, close and reward share one property set through trackAd, while show
 * adds ad_income.
 */
package com.cyvodex.thinkingSdk;

import android.content.Context;

import com.cyvodex.bean.RiskControlAppInfo;
import com.cyvodex.bean.SDKKey;
import com.cyvodex.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import cn.thinkingdata.analytics.TDAnalytics;

/**
 * 数数统计埋点：每个方法上报一个事件，参数即事件属性
 */
public class TDTracker {

    public static void init(Context context) {
        // Reads meta-data through SDKKey, so App's context must already be set; a missing key
        // passes null to the SDK.
        TDAnalytics.init(context, SDKKey.TDAppId.getKey(), SDKKey.TDServerUrl.getKey());
    }

    /** 广告请求开始 */
    public static void adStartRequest(String placementId, int adType, String adScenesName) {
        // ad_type is sent as a number here, unlike the text ad types that SdkToServer reports to
        // the game server.
        track("ad_start_request", "placement_id", placementId, "ad_type", adType, "ad_scenes_name", adScenesName);
    }

    /**
     * 广告请求结果
     *
     * @param isSdkRequest 结果是否来自广告 SDK 的请求（false：来自风控）
     */
    public static void adRequest(String placementId, int adType, String adScenesName, boolean isSuccess, String message, boolean isSdkRequest) {
        track("ad_request", "placement_id", placementId, "ad_type", adType, "ad_scenes_name", adScenesName,
                "is_success", isSuccess, "message", message, "is_sdk_request", isSdkRequest);
    }

    /** 广告展示 */
    public static void adShow(String placementId, String requestId, String sdkName, int adType, String adScenesName, boolean isSuccess, String message, double adIncome) {
        // A NaN or infinite adIncome makes its put throw. Since ad_income is the last pair, only
        // it is left out, and the earlier properties are still sent.
        track("ad_show", "placement_id", placementId, "request_id", requestId, "sdk_name", sdkName, "ad_type", adType,
                "ad_scenes_name", adScenesName, "is_success", isSuccess, "message", message, "ad_income", adIncome);
    }

    /** 广告点击 */
    public static void adClick(String placementId, String requestId, String sdkName, int adType, String adScenesName, boolean isSuccess, String message) {
        trackAd("ad_click", placementId, requestId, sdkName, adType, adScenesName, isSuccess, message);
    }

    /** 广告关闭 */
    public static void adClose(String placementId, String requestId, String sdkName, int adType, String adScenesName, boolean isSuccess, String message) {
        trackAd("ad_close", placementId, requestId, sdkName, adType, adScenesName, isSuccess, message);
    }

    /** 激励视频奖励发放 */
    public static void adVideoRewardComplete(String placementId, String requestId, String sdkName, int adType, String adScenesName, boolean isSuccess, String message) {
        trackAd("ad_video_reward_complete", placementId, requestId, sdkName, adType, adScenesName, isSuccess, message);
    }

    /**
     * 首次广告展示时间，作为只设置一次的用户属性
     */
    public static void onceUserAttribute() {
        try {
            // userSetOnce keeps the first value the user property receives, so later calls with a
            // newer first_ad leave it unchanged. A null first_ad is dropped by put, and an empty
            // object is sent.
            TDAnalytics.userSetOnce(new JSONObject().put("first_ad", RiskControlAppInfo.first_ad));
        } catch (JSONException e) {
            Logger.w("onceUserAttribute fail :" + e);
        }
    }

    private static void trackAd(String eventName, String placementId, String requestId, String sdkName, int adType, String adScenesName, boolean isSuccess, String message) {
        track(eventName, "placement_id", placementId, "request_id", requestId, "sdk_name", sdkName, "ad_type", adType,
                "ad_scenes_name", adScenesName, "is_success", isSuccess, "message", message);
    }

    /**
     * @param namesAndValues property names, each followed by its value
     */
    private static void track(String eventName, Object... namesAndValues) {
        JSONObject properties = new JSONObject();
        try {
            // namesAndValues must have an even length, because i steps by two and reads i + 1 as
            // the value. For example, ("placement_id", "p1", "ad_type", 2) becomes
            // {"placement_id":"p1","ad_type":2}.
            for (int i = 0; i < namesAndValues.length; i += 2) {
                // A null value removes the name instead of storing it, so a null message is simply
                // absent. A JSONException ends the loop early, keeping only the pairs before it.
                properties.put((String) namesAndValues[i], namesAndValues[i + 1]);
            }
        } catch (JSONException e) {
            Logger.w("track " + eventName + " fail :" + e);
        }
        // Runs even after a failed put, so the event is still sent with whatever properties were
        // added.
        TDAnalytics.track(eventName, properties);
    }
}
