package com.cyvodex.server;

import android.app.Activity;

import com.cyvodex.bean.RiskControlAppInfo;
import com.cyvodex.net.ApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK 事件上报到游戏服务器
 */
public class SdkToServer {
    /** 广告播放 */
    public static final String EVENT_AD_PLAY = "ad_play";

    public static final String AD_Splash = "splash";
    public static final String AD_Reward = "reward";
    public static final String AD_InterstitialFull = "interstitial_full";
    public static final String AD_FeedAd = "feed";

    /**
     * Reports the event with the ad type, the app info and the device id.
     *
     * @param extra extra fields, or null
     */
    public static void reportToServer(Activity activity, String event, String adType, JSONObject extra) {
        JSONObject body = RiskControlAppInfo.toJson();
        try {
            body.put("event", event).put("ad_type", adType).put("extra", extra);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.postInBackground("/sdk/report", body);
    }
}
