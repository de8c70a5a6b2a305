/*
 * Loads a mediated feed ad sized to the caller's view and renders it into a caller-supplied
 * container. loadAd builds a slot for the given size and runs the risk-control check. doLoadAd
 * then keeps the first usable ad in mTTFeedAd, and showAd renders it when the mediation manager
 * reports an express (template) ad, swapping the rendered view into the container. Self-rendered
 * ads are reported as a show failure. closeAd, which also runs when the user picks a dislike
 * reason, hides, detaches and destroys the ad. On show the same static RiskControlAppInfo fields
 * as the interstitial manager are overwritten.
 */
package com.cyvodex.gromore;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.cyvodex.HGRiskControlSystemCenter;
import com.cyvodex.bean.RiskControlAppInfo;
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
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;

import java.util.List;

import org.json.JSONObject;

public class NativeAdManager {
    /**
     * Rebuilt on every loadAd, because the accepted image size comes from each call. It is null
     * until the first loadAd.
     */
    AdSlot adSlot;
    /**
     * Assigned only when a load returns a non-null ad, and cleared by closeAd.
     */
    TTFeedAd mTTFeedAd;
    /**
     * Scenario id and tracking label. It stays null when the JSON lacks the key.
     */
    private String ad_scenes_name;
    private String ad_type_name;
    private String adpos_name;
    String mPlacementId;
    /**
     * Used only for the server report on show.
     */
    Activity activity;
    AdCallBack adCallBack;

    /**
     * Unlike the interstitial manager, no slot is built here. Nothing can load until loadAd
     * supplies a size.
     */
    public NativeAdManager(String placementId, JSONObject jsonObject, Activity activity, AdCallBack adCallBack) {
        mPlacementId = placementId;
        this.activity = activity;
        this.adCallBack = adCallBack;
        setAdInfoString(jsonObject);
    }

    /**
     * Same as the JSONObject constructor, with the JSON given as text.
     */
    public NativeAdManager(String placementId, String jsonParams, Activity activity, AdCallBack adCallBack) {
        mPlacementId = placementId;
        this.activity = activity;
        this.adCallBack = adCallBack;
        setAdInfoString(jsonParams);
    }

    /**
     * Parsing stops at the first missing key. Example: a missing adpos_name leaves ad_type_name
     * unset but keeps the scene already read. Invalid text leaves all three null.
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
     * A null object is caught like a missing key, leaving all fields unset.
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
     * 根据执行固定的加载流程
     */
    private void doLoadAd() {

        // Loads with the slot built by the latest loadAd, so it must run after that build, as
        // loadAd ensures.
        TTAdSdk.getAdManager().createAdNative(ActivityManager.getCurActivity()).loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                // Reported as a failed request with the SDK's code and message joined by a colon,
                // for example "20001:no fill".
                adCallBack.onAdLoadFail();
                //广告请求埋点--失败
                TDTracker.adRequest(mPlacementId,ADType.Native.ordinal(),ad_scenes_name,false,code+":"+message,true);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                // Keeps the first non-null ad of the two requested and drops the rest. An empty or
                // all-null list reports failure and leaves an ad from an earlier load held.
                TTFeedAd loaded = null;
                for (TTFeedAd ad : list) {
                    if (ad != null) {
                        loaded = ad;
                        break;
                    }
                }
                if (loaded != null) {
                    mTTFeedAd = loaded;
                    adCallBack.onAdLoadSuccess();
                } else {
                    adCallBack.onAdLoadFail();
                }
                //广告请求埋点
                TDTracker.adRequest(mPlacementId,ADType.Native.ordinal(),ad_scenes_name,loaded != null,loaded != null ? "成功" : "无可用广告",true);

            }
        });
    }

    /**
     * 加载广告
     */
    public void loadAd(int adViewWidth, int adViewHeight) {
        // With the SDK not ready, no slot is built and no AdCallBack method fires.
        if (!GromoreUtils.isInitSuccess()) return;

        /**Gromore 广告位参数初始化*/
        adSlot = new AdSlot.Builder()
                //广告代码位id
                .setCodeId(mPlacementId)
                .setUserID(RiskControlAppInfo.user_id)
                //设置mediation 相关参数
                .setMediationAdSlot(
                        new MediationAdSlot.Builder()
                                //是否静音
                                .setMuted(true)
                                // 设置场景ID
                                .setScenarioId(ad_scenes_name)
                                .build())
                //设置期望广告尺寸
                .setImageAcceptedSize(adViewWidth, adViewHeight)
                .setAdCount(2) // 请求广告数量
                .build();
        // The check runs after the slot is built, so doLoadAd always finds a slot for this size.
        // Unlike the interstitial manager, no start-request event is tracked here; showAd tracks
        // it instead.
        HGRiskControlSystemCenter.getInstance().adsControl(ActivityManager.getCurActivity(), new AdsControlCallback() {
            @Override
            public void onSuccess(boolean isPlayAds) {
                // A false verdict fails the load with no SDK request, and is tracked with the
                // success flag true.
                if (isPlayAds) {
                    doLoadAd();
                } else {
                    adCallBack.onAdLoadFail();
                    //广告请求埋点--失败
                    TDTracker.adRequest(mPlacementId,ADType.Native.ordinal(),ad_scenes_name,true,"adsControl isPlayAds:"+isPlayAds,false);
                }
            }

            @Override
            public void onFailure(String desc) {
                // The control request failed. desc is dropped and a fixed message is tracked.
                adCallBack.onAdLoadFail();
                //广告请求埋点--失败
                TDTracker.adRequest(mPlacementId,ADType.Native.ordinal(),ad_scenes_name,false,"adsControl onFail:",false);
            }
        });
    }

    /**
     * Needs a successful load first, otherwise it returns with no callback. The start-request
     * tracking event fires here on each show, not in loadAd.
     */
    public void showAd(final ViewGroup adView) {
        if (!GromoreUtils.isInitSuccess() || mTTFeedAd == null)
            return;
        //广告请求开始埋点
        TDTracker.adStartRequest(mPlacementId,ADType.Native.ordinal(),ad_scenes_name);
        // 展示广告，并传入广告展示的容器
        mTTFeedAd.setDislikeCallback(ActivityManager.getCurActivity(),dislikeInteractionCallback);
        // When the ad has no mediation manager, nothing is rendered and no callback fires, but the
        // dislike callback set just above stays registered.
        MediationNativeManager mediationManager = mTTFeedAd.getMediationManager();
        if(mediationManager  !=null) {
            //判断使用模板广告还是自渲染广告
            if (mediationManager.isExpress()){
            //模板广告
                mTTFeedAd.setExpressRenderListener(new MediationExpressRenderListener() {
                    // Clicks are forwarded to the caller and tracked with the eCPM info of the
                    // same ad.
                    @Override
                    public void onAdClick() {
                        //广告点击回调
                        adCallBack.onAdClicked();
                        //Mediation的广告
                        MediationAdEcpmInfo ecpmInfo = GromoreUtils.getMediationAdEcpmInfo(mTTFeedAd);
                        //广告点击埋点
                        TDTracker.adClick(mPlacementId,ecpmInfo.getRequestId(),ecpmInfo.getSdkName(),ADType.Native.ordinal(),ad_scenes_name,true,"成功");

                    }

                    @Override
                    public void onAdShow() {
                        // Mirrors the interstitial show path. The caller is told first, then
                        // income is derived and the shared static fields are overwritten.
                        adCallBack.onAdShow();
                        //Mediation的广告
                        MediationAdEcpmInfo ecpmInfo = GromoreUtils.getMediationAdEcpmInfo(mTTFeedAd);
                        // Example: an eCPM of "800" gives an income of 8.0, stored as "8.0". A
                        // non-numeric eCPM string throws here.
                        double ad_income = Double.parseDouble(ecpmInfo.getEcpm()) / 100;
                        //广告埋点
                        ApiRequest.setUserEcpm(String.valueOf(ad_income));
                        RiskControlAppInfo.ad_ecpm_estimate = String.valueOf(ad_income);
                        RiskControlAppInfo.placement_id = mPlacementId;
                        // Reported as a feed ad event, where the interstitial manager reports
                        // AD_InterstitialFull.
                        SdkToServer.reportToServer(activity, SdkToServer.EVENT_AD_PLAY, SdkToServer.AD_FeedAd,null);
                        //首次广告展示时间
                        RiskControlAppInfo.first_ad = DateTimeUtils.getNowDate();
                        //首次广告观看的用户属性上报
                        TDTracker.onceUserAttribute();
                        //广告展示埋点
                        TDTracker.adShow(mPlacementId,ecpmInfo.getRequestId(),ecpmInfo.getSdkName(),ADType.Native.ordinal(),ad_scenes_name,true,"成功",ad_income);
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        // Only the caller is told. No tracking event is sent for a render failure.
                        adCallBack.onAdShowFail();
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height, boolean isExpress) {
                        // Checks again for null because closeAd may have cleared the ad while
                        // rendering was still in progress.
                        if (mTTFeedAd != null) {
                            View expressAdView = mTTFeedAd.getAdView();
                            // A View can have only one parent, so the rendered view is detached
                            // from any earlier container before addView, which would otherwise
                            // throw.
                            DisplayUtils.removeFromParent(expressAdView);
                            //用返回的模板view替换原来显示广告的容器（adView）中的view
                            adView.removeAllViews();
                            // Replaces whatever the container held, so the container should be
                            // dedicated to this ad.
                            adView.addView(expressAdView);
                            // Makes the view visible again in case an earlier setVisibility(false)
                            // or closeAd had hidden it.
                            mTTFeedAd.getAdView().setVisibility(View.VISIBLE);//设为可见
                        }
                    }
                });
                // render triggers the listener callbacks, so the listener must be set before this
                // call.
                mTTFeedAd.render();
            }else{
                //自渲染广告不支持
                Logger.w("自渲染feed流广告,广告显示失败！");
                // The unsupported ad is kept, so closeAd or a new load is still needed to release
                // it. The tracked income is computed the same way as on a real show.
                adCallBack.onAdShowFail();
                //Mediation的广告
                MediationAdEcpmInfo ecpmInfo = GromoreUtils.getMediationAdEcpmInfo(mTTFeedAd);
                //广告展示埋点
                TDTracker.adShow(mPlacementId,ecpmInfo.getRequestId(),ecpmInfo.getSdkName(),ADType.Native.ordinal(),ad_scenes_name,false,"自渲染不支持",Double.parseDouble(ecpmInfo.getEcpm()) / 100);            }
        }
    }

    /**
     * 关闭广告,释放资源
     */
    public void closeAd() {
        // The view is hidden and detached before destroy, and the eCPM info is read after destroy.
        // mTTFeedAd is then cleared, so showAd, setVisibility and a second closeAd do nothing until
        // the next load.
        if (mTTFeedAd != null) {
            mTTFeedAd.getAdView().setVisibility(View.GONE);
            DisplayUtils.removeFromParent(mTTFeedAd.getAdView());
            mTTFeedAd.destroy();
            // The caller hears of the dismissal before the close event is tracked.
            adCallBack.onAdDismiss();
            //Mediation的广告
            MediationAdEcpmInfo ecpmInfo = GromoreUtils.getMediationAdEcpmInfo(mTTFeedAd);
            //广告关闭埋点
            TDTracker.adClose(mPlacementId,ecpmInfo.getRequestId(),ecpmInfo.getSdkName(),ADType.Native.ordinal(),ad_scenes_name,true,"成功");
            mTTFeedAd = null;
        }
    }

    /**
     * Only toggles between VISIBLE and GONE, and does not destroy or detach the view. Before any
     * load, or after closeAd, it does nothing.
     */
    public void setVisibility(boolean isVisibility) {
        if (mTTFeedAd == null) return;
        if (isVisibility) {
            mTTFeedAd.getAdView().setVisibility(View.VISIBLE);
        } else {
            mTTFeedAd.getAdView().setVisibility(View.GONE);
        }
    }
    /**
     * Built as the instance is constructed and registered on the ad in showAd. Picking any dislike
     * reason closes the ad, while showing or cancelling the dialog does nothing.
     */
    private TTAdDislike.DislikeInteractionCallback dislikeInteractionCallback =
            new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onShow() {

                }

                @Override
                public void onSelected(int position, String value, boolean enforce) {
                    // Runs the full close path, including onAdDismiss and the close tracking
                    // event.
                    closeAd();
                }

                @Override
                public void onCancel() {

                }
            };
}
