package com.cyvodex.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 风控上报的应用信息，广告展示时更新
 */
public class RiskControlAppInfo {
    public static String user_id;
    public static String msa_oaid;
    /** eCPM of the most recently shown ad, already divided by 100 */
    public static String ad_ecpm_estimate;
    public static String placement_id;
    /** time of the most recent ad show, DateTimeUtils.getNowDate() */
    public static String first_ad;
    public static String channel;
    public static String mode;

    /**
     * The app info with the device id, as the game server receives it.
     */
    public static JSONObject toJson() {
        JSONObject info = new JSONObject();
        try {
            info.put("device_id", BuriedPointPublicAttribute.getDeviceId())
                    .put("user_id", user_id)
                    .put("msa_oaid", msa_oaid)
                    .put("ad_ecpm_estimate", ad_ecpm_estimate)
                    .put("placement_id", placement_id)
                    .put("first_ad", first_ad)
                    .put("channel", channel)
                    .put("mode", mode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info;
    }
}
