/*
 * Loads an openadsdk splash ad after a risk-control check, places its view in a caller's
 * container, and passes its lifecycle to an AdCallBack, to TDTracker and to a server report.
 * Unlike the rewarded manager, the AdSlot is built in loadAd, so doLoadAd depends on loadAd having
 * run first. An ad counts as loaded only once it has rendered, and that rendered ad is kept for
 * showAd. Closing the ad calls onDestroy, which frees the ad and detaches its view.
 */
package com.cyvodex.gromore;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.cyvodex.App;
import com.cyvodex.HGRiskControlSystemCenter;
import com.cyvodex.bean.RiskControlAppInfo;
import com.cyvodex.bean.SDKKey;
import com.cyvodex.callback.AdCallBack;
import com.cyvodex.callback.AdsControlCallback;
import com.cyvodex.common.ActivityManager;
import com.cyvodex.log.Logger;
import com.cyvodex.net.ApiRequest;
import com.cyvodex.server.SdkToServer;
import com.cyvodex.thinkingSdk.TDTracker;
import com.cyvodex.utils.DateTimeUtils;
import com.cyvodex.utils.DisplayUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationSplashRequestInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;

import org.json.JSONObject;

/**
 * 开屏广告的加载与展示
 * 1.setAdInfoString 设置广告参数；
 * 2.loadAd 构建请求参数并经风控判断后加载广告；
 * 3.showAd 把开屏广告添加到容器中展示并上报事件
 */
public class SplashAdManager {

    /**
     * Code id of the ad unit, used for the AdSlot, for every tracker event, and for
     * RiskControlAppInfo.placement_id on show.
     */
    String mPlacementId;
    private String ad_scenes_name;
    private String adpos_name;
    private String ad_type_name;
    /**
     * Set only on render success and cleared by onDestroy. showAd does nothing while it is null.
     */
    CSJSplashAd csjSplashAd;
    AdCallBack adCallBack;
    /**
     * Used only for the server report on show. Loading uses ActivityManager.getCurActivity()
     * instead.
     */
    Activity activity;
    /**
     * Null until loadAd builds it, and doLoadAd passes it to the SDK as it is.
     */
    AdSlot adSlot;

    /**
     * Both constructors only store inputs and labels; no AdSlot is made here.
     */
    public SplashAdManager(String mPlacementId, JSONObject jsonObject, Activity activity, AdCallBack adCallBack) {
        this.mPlacementId = mPlacementId;
        this.activity = activity;
        this.adCallBack = adCallBack;
        setAdInfoString(jsonObject);
    }

    public SplashAdManager(String mPlacementId, String jsonParams, Activity activity, AdCallBack adCallBack) {
        this.mPlacementId = mPlacementId;
        this.activity = activity;
        this.adCallBack = adCallBack;
        setAdInfoString(jsonParams);
    }

    /**
     * Reads the three labels in order with getString. Bad JSON or a missing key is only printed,
     * so labels read before the failure keep their new values and the rest keep their old ones,
     * which are null on a new instance.
     */
    public void setAdInfoString(String jsonParams) {
        try {
            JSONObject object = new JSONObject(jsonParams);
            ad_scenes_name = object.getString("ad_scenes_name");
            adpos_name = object.getString("adpos_name");
            ad_type_name = object.getString("ad_type_name");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the string overload without the parse step; a null object also ends in the catch.
     */
    public void setAdInfoString(JSONObject jsonObject) {
        try {
            ad_scenes_name = jsonObject.getString("ad_scenes_name");
            adpos_name = jsonObject.getString("adpos_name");
            ad_type_name = jsonObject.getString("ad_type_name");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //开屏广告资源加载
    private void doLoadAd() {
        //开始加载开屏广告
        TTAdSdk.getAdManager().createAdNative(ActivityManager.getCurActivity()).loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess() {

            }

            // A load failure reaches the caller as onAdLoadFail, as a render failure does. The 3500
            // passed with this listener is the load timeout in milliseconds.
            @Override
            public void onSplashLoadFail(CSJAdError error) {
                Logger.d("csjAdError  code :" + error.getCode() + "msg :" + error.getMsg());
                // The caller hears of the failure before it is tracked with the code and message
                // joined by a colon.
                adCallBack.onAdLoadFail();
                TDTracker.adRequest(mPlacementId, ADType.Splash.ordinal(), ad_scenes_name, false,  error.getCode()+":"+error.getMsg(), true);
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {
                // Loading succeeds only after rendering, so the ad stored here is ready to attach.
                csjSplashAd = ad;
                adCallBack.onAdLoadSuccess();
                TDTracker.adRequest(mPlacementId, ADType.Splash.ordinal(), ad_scenes_name, true, "成功", true);
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
                // A render failure is reported like a load failure, and the failed ad is not kept.
                adCallBack.onAdLoadFail();
                TDTracker.adRequest(mPlacementId, ADType.Splash.ordinal(), ad_scenes_name, false,  error.getCode()+":"+error.getMsg(), true);
            }
        }, 3500);
    }

    /**
     * 广告加载
     *
     * @param fallbackCodeId 兜底代码位
     */
    public void loadAd(String fallbackCodeId) {
        // Without SDK init nothing is tracked and no callback fires, so a caller waiting for a
        // load result gets none.
        if (!GromoreUtils.isInitSuccess()) {
            return;
        }

        TDTracker.adStartRequest(mPlacementId, ADType.Splash.ordinal(), ad_scenes_name);
        //构建广告请求参数
        MediationSplashRequestInfo splashRequestInfo = new MediationSplashRequestInfo("pangle", fallbackCodeId, SDKKey.GromoreAppId.getKey(), "") {
        };
        // A new AdSlot is made on every load, so a changed fallback id or scene takes effect. The
        // scene label also becomes the scenario id, and the accepted image size is the display
        // width and height from DisplayUtils.
        adSlot = new AdSlot.Builder()
                .setCodeId(mPlacementId)
                .setAdCount(2)
                .setUserID(RiskControlAppInfo.user_id)
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setMuted(true)
                        .setScenarioId(ad_scenes_name)
                        .setSplashPreLoad(true)
                        .setMediationSplashRequestInfo(splashRequestInfo).build())
                .setImageAcceptedSize(DisplayUtils.getDisplayWidth(App.getContext()),
                        DisplayUtils.getDisplayHeight(App.getContext())).build();
        // Only isPlayAds true starts the request. A refusal and a risk-control failure both end in
        // onAdLoadFail.
        HGRiskControlSystemCenter.getInstance().adsControl(ActivityManager.getCurActivity(), new AdsControlCallback() {
            @Override
            public void onSuccess(boolean isPlayAds) {
                if (isPlayAds) {
                    doLoadAd();
                } else {
                    //风控不允许播放广告，按加载失败处理
                    adCallBack.onAdLoadFail();
                    // A refusal is tracked with success true and the text "adsControl
                    // isPlayAds:false", while the failure path below tracks success false.
                    TDTracker.adRequest(mPlacementId, ADType.Splash.ordinal(), ad_scenes_name, true, "adsControl isPlayAds:" + isPlayAds, false);
                }
            }

            @Override
            public void onFailure(String message) {
                //广告加载失败的回调
                adCallBack.onAdLoadFail();
                TDTracker.adRequest(mPlacementId, ADType.Splash.ordinal(), ad_scenes_name, false, "adsControl onFailure", false);
            }
        });
    }

    /**
     * 广告展示
     *
     * @param container 根layout
     */
    public void showAd(ViewGroup container) {
        // Without SDK init the call is ignored and the caller gets no callback.
        if (!GromoreUtils.isInitSuccess()) {
            return;
        }

        //添加广告事件监听器,监听广告生命周期
        if (csjSplashAd != null && container != null) {
            // The listener is set before the view is attached, so the show callback is not missed.
            // Each event reads eCPM from the ad passed to it rather than from the field.
            csjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                @Override
                public void onSplashAdShow(CSJSplashAd ad) {
                    adCallBack.onAdShow();
                    //ecpm
                    MediationAdEcpmInfo showEcpm = GromoreUtils.getMediationAdEcpmInfo(ad);
                    // getEcpm returns a numeric string that is divided by 100, so "1234" becomes
                    // 12.34. The same value is sent to ApiRequest, stored in shared
                    // RiskControlAppInfo and tracked.
                    double realRevenue = Double.parseDouble(showEcpm.getEcpm()) / 100.0;
                    ApiRequest.setUserEcpm(String.valueOf(realRevenue));//ecpm统计
                    RiskControlAppInfo.ad_ecpm_estimate = realRevenue + "";
                    RiskControlAppInfo.placement_id = mPlacementId;
                    SdkToServer.reportToServer(activity, SdkToServer.EVENT_AD_PLAY, SdkToServer.AD_Splash, null);
                    // Set to the current date on every show, as the rewarded manager also does.
                    RiskControlAppInfo.first_ad = DateTimeUtils.getNowDate();
                    TDTracker.onceUserAttribute();
                    TDTracker.adShow(mPlacementId,showEcpm.getRequestId(), showEcpm.getSdkName(), ADType.Splash.ordinal(), ad_scenes_name, true, "成功", realRevenue);
                }

                @Override
                public void onSplashAdClick(CSJSplashAd ad) {
                    adCallBack.onAdClicked();
                    //点击
                    MediationAdEcpmInfo showEcpm = GromoreUtils.getMediationAdEcpmInfo(ad);
                    TDTracker.adClick(mPlacementId,showEcpm.getRequestId(), showEcpm.getSdkName(), ADType.Splash.ordinal(), ad_scenes_name, true, "成功");
                }

                @Override
                public void onSplashAdClose(CSJSplashAd ad, int closeType) {
                    // onDestroy runs first, detaching the view and clearing csjSplashAd. The lines
                    // after it use the callback's ad argument, so the cleared field does not
                    // affect them.
                    onDestroy();
                    adCallBack.onAdDismiss();
                    //关闭
                    MediationAdEcpmInfo showEcpm = GromoreUtils.getMediationAdEcpmInfo(ad);
                    TDTracker.adClose(mPlacementId, showEcpm.getRequestId(), showEcpm.getSdkName(), ADType.Splash.ordinal(), ad_scenes_name, true, "成功");
                }
            });
            //当存在SplashView的时候，则把SplashView添加到ViewGroup中
            View view = csjSplashAd.getSplashView();
            // With no splash view, the listener stays set but nothing is attached. An Android View
            // may have only one parent, so the view is detached first, and the container is
            // emptied so the ad view is its only child.
            if (view != null) {
                //移除splash父亲（CSJSplashAd中已创建的view）
                DisplayUtils.removeFromParent(view);
                container.removeAllViews();
                //把SplashView 添加到ViewGroup中
                container.addView(view);
            }
        }
    }

    /**
     * Does nothing unless the ad and its mediation manager exist. The destroyed ad is let go, so
     * showAd does nothing until the next load.
     */
    public void onDestroy() {
        //释放开屏广告管理的资源
        if (csjSplashAd != null && csjSplashAd.getMediationManager() != null) {

            //移除splash父亲（当前页面中的view）
            DisplayUtils.removeFromParent(csjSplashAd.getSplashView());
            // The mediation manager is destroyed only after the view has left its parent.
            csjSplashAd.getMediationManager().destroy();
            // Cleared so that showAd and another onDestroy call do nothing until a new ad renders.
            csjSplashAd = null;
        }
    }
}
