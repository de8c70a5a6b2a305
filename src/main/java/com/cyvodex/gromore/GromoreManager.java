/*
 * Starts the mediated ad SDK once per process state, using a config built from SDK keys and a
 * custom controller that answers the SDK's questions about which device data it may read. init is
 * the only public entry; buildConfig and getTTCustomController run only from it. The start result
 * is only logged, so callers learn whether the SDK is ready by asking GromoreUtils.isInitSuccess,
 * not from init.
 */
package com.cyvodex.gromore;

import com.cyvodex.App;
import com.cyvodex.bean.BuriedPointPublicAttribute;
import com.cyvodex.bean.RiskControlAppInfo;
import com.cyvodex.bean.SDKKey;
import com.cyvodex.log.Logger;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.mediation.init.MediationConfig;

public class GromoreManager {
    /**
     * 初始化gromore广告
     */
    public static void init(){
        // After a successful start, later calls do nothing. Any call made while the SDK has not
        // yet reported success runs init and start again.
        if (!TTAdSdk.isInitSuccess())
        {
            // init receives the config first, and start then reports through the callback. Neither
            // branch of the callback sets any state here.
            TTAdSdk.init(App.getContext(),buildConfig());
            TTAdSdk.start(new TTAdSdk.Callback() {
                @Override
                public void success() {
                    Logger.d("GromoreManager init success :"+ TTAdSdk.getAdManager().getSDKVersion());
                }
                @Override
                public void fail(int code, String msg) {
                    Logger.d("GromoreManager init fail code :"+code+" message :"+msg);
                }
            });
        }
    }
    /**
     * 构建TTAdConfig信息
     */
    private static TTAdConfig buildConfig() {
        // Mediation, multi-process support and https are fixed on. Only the app id and the debug
        // flag come from SDKKey.
        return new TTAdConfig.Builder()
                .appId(SDKKey.GromoreAppId.getKey())
                .useMediation(true)
                .supportMultiProcess(true)
                .customController(getTTCustomController())
                .debug(Boolean.parseBoolean(SDKKey.log.getKey()))//开启调试日志
                .setMediationConfig(new MediationConfig.Builder()
                        .setHttps(true)//是否支持https
                        .build())
                .build();
    }

    /**
     * The controller lets the SDK read Wi-Fi state, external storage and the Android id, and
     * supplies values from BuriedPointPublicAttribute and RiskControlAppInfo in place of the SDK's
     * own lookups.
     */
    private static TTCustomController getTTCustomController() {
        return new TTCustomController() {
            @Override
            public boolean isCanUseWifiState() {
                return true;
            }

            @Override
            public String getMacAddress() {
                return BuriedPointPublicAttribute.getIp();
            }

            @Override
            public boolean isCanUseWriteExternal() {
                return true;
            }

            @Override
            public String getDevOaid() {
                // Hands over whatever RiskControlAppInfo.msa_oaid holds at the moment the SDK
                // asks, which may be null if it has not been filled yet.
                return RiskControlAppInfo.msa_oaid;
            }


            @Override
            public boolean isCanUseAndroidId() {
                return true;
            }

            @Override
            public String getAndroidId() {
                return BuriedPointPublicAttribute.getDeviceId();
            }
            @Override
            public boolean isCanUsePermissionRecordAudio() {
                // Audio recording is the one capability the controller denies. The other isCanUse
                // answers shown are true.
                return false;
            }
        };
    }
}
