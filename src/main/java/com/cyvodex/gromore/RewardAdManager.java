/*
 * Requests a rewarded video from the openadsdk mediation SDK after a risk-control check, keeps the
 * loaded ad, and later plays it while passing its lifecycle to an AdCallBack, to TDTracker events
 * and to a server report. The constructors store the placement id and scene labels and build one
 * AdSlot that every load reuses. loadAd records a start event and asks HGRiskControlSystemCenter
 * whether ads may play. Only a yes calls doLoad, and every refusal or failure ends in
 * onAdLoadFail. showAd needs a stored ad; on show it converts the eCPM and updates shared
 * RiskControlAppInfo fields.
 */
package com.cyvodex.gromore;

import android.app.Activity;
import android.os.Bundle;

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
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;

import org.json.JSONObject;

/**
 * 激励视频广告的加载与展示
 * 1.setAdInfoString 设置广告参数；
 * 2.loadAd 经风控判断后加载广告；
 * 3.showAd 展示广告并上报事件
 */
public class RewardAdManager {

    /**
     * Filled by setAdInfoString from the caller's JSON. ad_scenes_name is the scene passed with
     * every tracker event in this class.
     */
    private String ad_scenes_name;
    private String adpos_name;
    private String ad_type_name;
    /**
     * Code id of the ad unit, used for the AdSlot, for every tracker event, and for
     * RiskControlAppInfo.placement_id on show.
     */
    String mPlacementId;
    TTRewardVideoAd ttRewardVideoAd;
    AdCallBack adCallBack;
    /**
     * Used only for the server report on show. Loading and playing use
     * ActivityManager.getCurActivity() instead.
     */
    Activity activity;
    AdSlot adSlot;

    /**
     * Both constructors do the same work and differ only in how the labels arrive. The AdSlot is
     * built once here, after the labels are set, and every later load reuses it. Its user id is
     * read from RiskControlAppInfo.user_id at this moment, so a later change to that id does not
     * reach it.
     */
    public RewardAdManager(String mPlacementId, JSONObject jsonObject, Activity activity, AdCallBack adCallBack) {
        this.mPlacementId = mPlacementId;
        this.activity = activity;
        this.adCallBack = adCallBack;
        setAdInfoString(jsonObject);
        adSlot = new AdSlot.Builder()
                .setCodeId(mPlacementId)
                .setUserID(RiskControlAppInfo.user_id)
                .setAdCount(2)
                .setOrientation(1)
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setMuted(true)
                        .setExtraObject("pangle", "pangleRewardCustomData")
                        .setExtraObject("gdt", "gdtRewardCustomData")
                        .setExtraObject("baidu", "baiduRewardCustomData")
                        .build())
                .build();
    }

    public RewardAdManager(String mPlacementId, String jsonParams, Activity activity, AdCallBack adCallBack) {
        this.mPlacementId = mPlacementId;
        this.activity = activity;
        this.adCallBack = adCallBack;
        setAdInfoString(jsonParams);
        adSlot = new AdSlot.Builder()
                .setCodeId(mPlacementId)
                .setUserID(RiskControlAppInfo.user_id)
                .setAdCount(2)
                .setOrientation(1)
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setMuted(true)
                        .setExtraObject("pangle", "pangleRewardCustomData")
                        .setExtraObject("gdt", "gdtRewardCustomData")
                        .setExtraObject("baidu", "baiduRewardCustomData")
                        .build())
                .build();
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

    //激励视频资源加载
    private void doLoad() {
        //用已创建的AdSlot请求激励视频广告
        TTAdSdk.getAdManager().createAdNative(ActivityManager.getCurActivity()).loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                //广告加载失败的回调
                adCallBack.onAdLoadFail();
                // A failed load is tracked with success false and the SDK's code and message
                // joined by a colon, so code 5 with message "x" is sent as "5:x".
                TDTracker.adRequest(mPlacementId, ADType.RewardedVideo.ordinal(), ad_scenes_name, false,  code+":"+message, true);

            }

            @Override
            public void onRewardVideoCached() {
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // Only place the ad is stored; showAd does nothing until this has run, and each new
                // load replaces the previous ad.
                ttRewardVideoAd = ad;
                //广告加载成功的回调
                adCallBack.onAdLoadSuccess();
                TDTracker.adRequest(mPlacementId, ADType.RewardedVideo.ordinal(), ad_scenes_name, true, "成功", true);
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
            }
        });
    }

    /**
     * 广告加载
     */
    public void loadAd() {
        // Without SDK init nothing is tracked and no callback fires, so a caller waiting for
        // onAdLoadSuccess or onAdLoadFail gets neither.
        if (!GromoreUtils.isInitSuccess()) {
            return;
        }
        TDTracker.adStartRequest(mPlacementId, ADType.RewardedVideo.ordinal(), ad_scenes_name);
        // The risk-control answer arrives through the callback, and only isPlayAds true leads to a
        // real ad request.
        HGRiskControlSystemCenter.getInstance().adsControl(ActivityManager.getCurActivity(), new AdsControlCallback() {
            @Override
            public void onSuccess(boolean isPlayAds) {
                if (isPlayAds) {
                    doLoad();
                } else {
                    //风控不允许播放广告，按加载失败处理
                    adCallBack.onAdLoadFail();
                    // A refusal is tracked with success true and the text "adsControl
                    // isPlayAds:false", while the risk-control failure path below tracks success
                    // false.
                    TDTracker.adRequest(mPlacementId, ADType.RewardedVideo.ordinal(), ad_scenes_name, true,  "adsControl isPlayAds:"+isPlayAds, false);
                }
            }

            @Override
            public void onFailure(String message) {
                //广告加载失败的回调
                adCallBack.onAdLoadFail();
                TDTracker.adRequest(mPlacementId, ADType.RewardedVideo.ordinal(), ad_scenes_name, false, "adsControl onFail " , false);
            }
        });
    }


    //激励视频资源展示
    public void showAd() {
        // Playing needs a ready SDK and an ad stored by onRewardVideoAdLoad. Otherwise the call is
        // ignored and the caller gets no onAdShowFail.
        if (!GromoreUtils.isInitSuccess() || ttRewardVideoAd == null) {
            return;
        }

        //设置激励视频广告事件监听
        ttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                //视频的展示回调
                adCallBack.onAdShow();

                //ecpm
                MediationAdEcpmInfo showEcpm = GromoreUtils.getMediationAdEcpmInfo(ttRewardVideoAd);
                // getEcpm returns a numeric string that is divided by 100, so "1234" becomes
                // 12.34. That value goes to ApiRequest, to ad_ecpm_estimate and to the show event.
                double realRevenue = Double.parseDouble(showEcpm.getEcpm()) / 100.0;
                ApiRequest.setUserEcpm(String.valueOf(realRevenue));
                // These static fields are shared with the rest of the SDK, and every shown ad
                // overwrites them, splash ads included.
                RiskControlAppInfo.ad_ecpm_estimate = realRevenue + "";
                RiskControlAppInfo.placement_id = mPlacementId;
                SdkToServer.reportToServer(activity, SdkToServer.EVENT_AD_PLAY, SdkToServer.AD_Reward, null);
                // Set to the current date on every show.
                RiskControlAppInfo.first_ad = DateTimeUtils.getNowDate();
                TDTracker.onceUserAttribute();
                //播放
                TDTracker.adShow(mPlacementId, showEcpm.getRequestId(), showEcpm.getSdkName(), ADType.RewardedVideo.ordinal(), ad_scenes_name, true, "成功", realRevenue);

            }

            @Override
            public void onAdVideoBarClick() {
                //视频的点击回调
                adCallBack.onAdClicked();
                //点击
                MediationAdEcpmInfo showEcpm = GromoreUtils.getMediationAdEcpmInfo(ttRewardVideoAd);
                // The eCPM info is read again from the stored ad to supply this event's request id
                // and network name.
                TDTracker.adClick(mPlacementId, showEcpm.getRequestId(), showEcpm.getSdkName(), ADType.RewardedVideo.ordinal(), ad_scenes_name, true, "成功");

            }

            @Override
            public void onAdClose() {
                //视频的关闭回调
                adCallBack.onAdDismiss();
                //关闭
                MediationAdEcpmInfo showEcpm = GromoreUtils.getMediationAdEcpmInfo(ttRewardVideoAd);
                TDTracker.adClose(mPlacementId, showEcpm.getRequestId(), showEcpm.getSdkName(), ADType.RewardedVideo.ordinal(), ad_scenes_name, true, "成功");

            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onVideoError() {
                //视频播放失败的回调
                adCallBack.onAdShowFail();
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errCode, String errMsg) {
            }

            //奖励发放的回调
            @Override
            public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle bundle) {
                // The caller is told of the reward before the tracker event is sent.
                adCallBack.onRewardVerify();
                //激励
                MediationAdEcpmInfo showEcpm = GromoreUtils.getMediationAdEcpmInfo(ttRewardVideoAd);
                TDTracker.adVideoRewardComplete(mPlacementId, showEcpm.getRequestId(), showEcpm.getSdkName(), ADType.RewardedVideo.ordinal(), ad_scenes_name, true, "成功");
            }

            @Override
            public void onSkippedVideo() {
            }
        });

        //展示广告
        ttRewardVideoAd.showRewardVideoAd(ActivityManager.getCurActivity());
    }


}
