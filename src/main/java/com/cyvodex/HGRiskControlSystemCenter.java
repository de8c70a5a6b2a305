package com.cyvodex;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.cyvodex.bean.RiskControlAppInfo;
import com.cyvodex.callback.AdsControlCallback;
import com.cyvodex.net.ApiRequest;

/**
 * 风控中心：向游戏服务器询问当前设备是否可以播放广告
 */
public class HGRiskControlSystemCenter {

    private static final HGRiskControlSystemCenter instance = new HGRiskControlSystemCenter();

    public static HGRiskControlSystemCenter getInstance() {
        return instance;
    }

    /**
     * Sends the device id and the app info to the server off the main thread; the answer reaches
     * the callback on the main thread: onSuccess with the server's isPlayAds, or onFailure when the
     * request fails or its answer can't be read.
     */
    public void adsControl(Activity activity, AdsControlCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        ApiRequest.EXECUTOR.execute(() -> {
            try {
                boolean isPlayAds = ApiRequest.post("/ads/control", RiskControlAppInfo.toJson()).getBoolean("isPlayAds");
                main.post(() -> callback.onSuccess(isPlayAds));
            } catch (Exception e) {
                main.post(() -> callback.onFailure(e.toString()));
            }
        });
    }
}
