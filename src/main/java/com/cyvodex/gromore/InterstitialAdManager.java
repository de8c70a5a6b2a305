/*
 * Requests a full-screen interstitial through the mediation SDK only after the risk-control ad
 * check allows it. The constructor fixes the ad slot once. loadAd runs the check, doLoadAd fetches
 * the ad and stores it in ttFullScreenVideoAd, and showAd attaches a listener and displays it.
 * Show, click and close are reported to the AdCallBack and to TDTracker. On show, the eCPM-based
 * income and the placement are also written into the static RiskControlAppInfo fields, which
 * NativeAdManager writes as well, so the last shown ad wins.
 */
package com.cyvodex.gromore;

import android.app.Activity;

import com.cyvodex.HGRiskControlSystemCenter;
import com.cyvodex.bean.RiskControlAppInfo;
import com.cyvodex.callback.AdCallBack;
import com.cyvodex.callback.AdsControlCallback;
import com.cyvodex.common.ActivityManager;
import com.cyvodex.net.ApiRequest;
import com.cyvodex.server.SdkToServer;
import com.cyvodex.thinkingSdk.TDTracker;
import com.cyvodex.utils.DateTimeUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;

import org.json.JSONObject;

/**
 * Loads and shows one full-screen interstitial for one placement. showAd does nothing until
 * loadAd has succeeded, and again once the shown ad has closed.
 */
public class InterstitialAdManager {
    /**
     * Set by the load callback and cleared when the shown ad closes.
     */
    TTFullScreenVideoAd ttFullScreenVideoAd;
    /**
     * Read from the JSON and used both as the mediation scenario id and in every tracking call. It
     * stays null if the JSON lacks the key or cannot be parsed.
     */
    private String ad_scenes_name;
    private String ad_type_name;
    private String adpos_name;
    String mPlacementId;
    /**
     * Used only for the server report on show. SDK loading and showing use
     * ActivityManager.getCurActivity() instead.
     */
    Activity activity;
    AdCallBack adCallBack;
    /**
     * Built once in the constructor and reused by every loadAd, so a later change to
     * ad_scenes_name does not reach the slot.
     */
    AdSlot adSlot;

    /**
     * setAdInfoString must run before the slot is built, because setScenarioId reads
     * ad_scenes_name at that moment. Two ads are requested per load, muted, with bid notification
     * on.
     */
    public InterstitialAdManager(String placementId, JSONObject jsonObject, Activity activity, AdCallBack adCallBack) {
        mPlacementId = placementId;
        this.activity = activity;
        this.adCallBack = adCallBack;
        setAdInfoString(jsonObject);
        /**Gromore 广告位加载*/
        adSlot = new AdSlot.Builder()
                //插屏广告位id
                .setCodeId(placementId)
                .setUserID(RiskControlAppInfo.user_id)
                .setAdCount(2) // 请求广告数量
                .setOrientation(1) // 设置期望视频播放的方向，为TTAdConstant.HORIZONTAL或TTAdConstant.VERTICAL
                //设置mediation 相关参数
                .setMediationAdSlot(
                        new MediationAdSlot.Builder()
                                //是否静音
                                .setMuted(true)
                                // 设置场景ID
                                .setScenarioId(ad_scenes_name)
                                // 设置音量
                                .setVolume(0.7f)
                                // 设置竞价结果通知
                                .setBidNotify(true)
                                .build())
                .build();
    }

    /**
     * Same as the JSONObject constructor, except that the JSON arrives as text and is parsed
     * first.
     */
    public InterstitialAdManager(String placementId, String jsonParams, Activity activity, AdCallBack adCallBack) {
        mPlacementId = placementId;
        this.activity = activity;
        this.adCallBack = adCallBack;
        setAdInfoString(jsonParams);
        /**Gromore 广告位加载*/
        adSlot = new AdSlot.Builder()
                //插屏广告位id
                .setCodeId(placementId)
                .setUserID(RiskControlAppInfo.user_id)
                .setAdCount(2) // 请求广告数量
                .setOrientation(1) // 设置期望视频播放的方向，为TTAdConstant.HORIZONTAL或TTAdConstant.VERTICAL
                //设置mediation 相关参数
                .setMediationAdSlot(
                        new MediationAdSlot.Builder()
                                //是否静音
                                .setMuted(true)
                                // 设置场景ID
                                .setScenarioId(ad_scenes_name)
                                // 设置音量
                                .setVolume(0.7f)
                                // 设置竞价结果通知
                                .setBidNotify(true)
                                .build())
                .build();
    }
    /**
     * getString throws on the first missing key, and the catch only prints the trace. Fields are
     * filled in order: scene, then position, then type. Example: JSON with only ad_scenes_name
     * sets the scene and leaves the other two null. Text that is not valid JSON leaves all three
     * unset.
     */
    public void setAdInfoString(String str) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            this.ad_scenes_name = jsonObject.getString("ad_scenes_name");
            this.adpos_name = jsonObject.getString("adpos_name");
            this.ad_type_name = jsonObject.getString("ad_type_name");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * A null object also lands in the catch, because the NullPointerException is an Exception, and
     * then all three fields stay unset.
     */
    public void setAdInfoString(JSONObject jsonObject) {
        try {
            this.ad_scenes_name = jsonObject.getString("ad_scenes_name");
            this.adpos_name = jsonObject.getString("adpos_name");
            this.ad_type_name = jsonObject.getString("ad_type_name");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 加载插屏广告
     */
    private void doLoadAd() {
        // The ad native is created against the current activity, which may differ from the
        // activity passed to the constructor.
        TTAdSdk.getAdManager().createAdNative(ActivityManager.getCurActivity()).loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {

            @Override//加载广告失败
            public void onError(int code, String message) {
                // The listener is told first and tracking follows. Nothing is retried.
                adCallBack.onAdLoadFail();
                //广告请求埋点--失败
                TDTracker.adRequest(mPlacementId,ADType.Interstitial.ordinal(),ad_scenes_name,false,code+":"+message,true);
            }

            @Override//广告加载完毕
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                // onAdLoadSuccess runs before the field is assigned, so a showAd made
                // synchronously inside that callback would still see the previous value.
                adCallBack.onAdLoadSuccess();
                InterstitialAdManager.this.ttFullScreenVideoAd = ttFullScreenVideoAd;
                //广告请求埋点--成功
                TDTracker.adRequest(mPlacementId,ADType.Interstitial.ordinal(),ad_scenes_name,true,"成功",true);
            }

            // Caching callbacks are ignored, so showAd may run before the video has finished
            // caching.
            @Override//视频资源加载完毕
            public void onFullScreenVideoCached() {

            }

            @Override//视频资源加载完毕
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {

            }
        });
    }

    /**
     * 加载广告
     */
    public void loadAd() {
        // When the SDK is not ready this returns after the toast and fires no AdCallBack method,
        // so listeners waiting on a load result get nothing.
        if (!GromoreUtils.isInitSuccess()) return;
        //广告请求开始埋点
        TDTracker.adStartRequest(mPlacementId,ADType.Interstitial.ordinal(),ad_scenes_name);
        //广告控制请求接口
        HGRiskControlSystemCenter.getInstance().adsControl(ActivityManager.getCurActivity(), new AdsControlCallback() {
            @Override
            public void onSuccess(boolean isPlayAds) {
                // Only a true verdict fetches an ad. A false verdict counts as a load failure, but
                // is tracked with the success flag true and the verdict in the message.
                if (isPlayAds) {
                    doLoadAd();
                } else {
                    adCallBack.onAdLoadFail();
                    //广告请求埋点--失败
                    TDTracker.adRequest(mPlacementId,ADType.Interstitial.ordinal(),ad_scenes_name,true," adsControl is "+isPlayAds,false);
                }
            }

            // The control request itself failed. This is reported as a load failure, and desc is
            // not passed on.
            @Override
            public void onFailure(String desc) {
                adCallBack.onAdLoadFail();
                //广告请求埋点--失败
                TDTracker.adRequest(mPlacementId,ADType.Interstitial.ordinal(),ad_scenes_name,false," adsControl onFail ",false);
            }
        });
    }

    /**
     * 展示广告广告
     */
    public void showAd() {
        // Returns silently, as loadAd does, when init has not succeeded or no ad is held.
        if (!GromoreUtils.isInitSuccess() || ttFullScreenVideoAd == null) return;
        // A fresh listener is set on each showAd. Its methods read the field when they fire, not
        // the ad captured at this point.
        ttFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            //播放完成
            @Override
            public void onVideoComplete() {
            }

            //播放跳过
            @Override
            public void onSkippedVideo() {
            }

            //视频广告展示
            @Override
            public void onAdShow() {
                // The caller is told before any tracking work, so an exception below does not stop
                // onAdShow.
                adCallBack.onAdShow();
                //Mediation的广告
                MediationAdEcpmInfo ecpmInfo = GromoreUtils.getMediationAdEcpmInfo(ttFullScreenVideoAd);
                // The eCPM string is divided by 100. For example "1250" becomes 12.5 and is stored
                // as "12.5". parseDouble throws on text that is not numeric, and the line throws
                // if no eCPM info is available at show time.
                double ad_income = Double.parseDouble(ecpmInfo.getEcpm()) / 100;
                //广告埋点
                ApiRequest.setUserEcpm(String.valueOf(ad_income));
                RiskControlAppInfo.ad_ecpm_estimate = String.valueOf(ad_income);
                // These static fields are shared with NativeAdManager, so after both kinds have
                // shown they hold whichever showed last.
                RiskControlAppInfo.placement_id = mPlacementId;
                // The one place the constructor's activity is used.
                SdkToServer.reportToServer(activity, SdkToServer.EVENT_AD_PLAY, SdkToServer.AD_InterstitialFull,null);
                //首次广告展示时间
                RiskControlAppInfo.first_ad = DateTimeUtils.getNowDate();
                //首次广告观看的用户属性上报
                TDTracker.onceUserAttribute();
                //广告展示埋点
                TDTracker.adShow(mPlacementId,ecpmInfo.getRequestId(),ecpmInfo.getSdkName(),ADType.Interstitial.ordinal(),ad_scenes_name,true,"成功",ad_income);
            }

            //视频广告bar点击
            @Override
            public void onAdVideoBarClick() {
                //广告点击回调
                adCallBack.onAdClicked();
                //Mediation的广告
                MediationAdEcpmInfo ecpmInfo = GromoreUtils.getMediationAdEcpmInfo(ttFullScreenVideoAd);

                //广告点击埋点
                TDTracker.adClick(mPlacementId,ecpmInfo.getRequestId(),ecpmInfo.getSdkName(),ADType.Interstitial.ordinal(),ad_scenes_name,true,"成功");
            }

            //视频广告是否关闭
            @Override
            public void onAdClose() {
                //销毁mediation广告
                onDestroy();
                //广告关闭回调
                adCallBack.onAdDismiss();
                //Mediation的广告
                MediationAdEcpmInfo ecpmInfo = GromoreUtils.getMediationAdEcpmInfo(ttFullScreenVideoAd);
                //广告关闭埋点
                TDTracker.adClose(mPlacementId,ecpmInfo.getRequestId(),ecpmInfo.getSdkName(),ADType.Interstitial.ordinal(),ad_scenes_name,true,"成功");
                ttFullScreenVideoAd = null;
            }
        });
        // Shown on the current activity. The listener must be attached before this call, or the
        // show event could fire without it.
        ttFullScreenVideoAd.showFullScreenVideoAd(ActivityManager.getCurActivity());
    }

    /**
     * 销毁广告
     */
    public void onDestroy() {
        // Destroys only the mediation manager and keeps the field. onAdClose calls this before
        // reading eCPM info from the same ad, and clears the field afterwards. With no ad held it
        // does nothing.
        if (ttFullScreenVideoAd != null  && ttFullScreenVideoAd.getMediationManager() != null ) {
            ttFullScreenVideoAd.getMediationManager().destroy();
        }
    }
}
