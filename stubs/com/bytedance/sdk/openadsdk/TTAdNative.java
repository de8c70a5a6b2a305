// Stand-in for the ad SDK (an ad service that can't be had here): lets the project's code run.
// The mediation platform's settings per code id come from mediation-platform.json: a listed code
// id loads a new ad at once, an unlisted one ends in the listener's error callback.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class TTAdNative {
    /** the error code for a code id that the platform has no ad for */
    static final int NO_AD = 20001;
    private static JSONObject platform;
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess();

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    /**
     * The timeout is ignored here, and success or failure is reported at once on the calling
     * thread; the real SDK loads over the network, calls back later and fails a splash load that
     * outlasts the timeout.
     */
    public void loadSplashAd(AdSlot adSlot, CSJSplashAdListener listener, int timeout) {
        JSONObject settings = settings(adSlot);
        if (settings == null) {
            listener.onSplashLoadFail(new CSJAdError(NO_AD, noAd(adSlot)));
            return;
        }
        CSJSplashAd ad = new CSJSplashAd(context, new MediationBaseManager(ecpmInfo(settings)));
        listener.onSplashLoadSuccess();
        listener.onSplashRenderSuccess(ad);
    }

    /**
     * As with every load in this stub, the listener's callbacks all run before this method
     * returns, unlike the real SDK's asynchronous loads.
     */
    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        JSONObject settings = settings(adSlot);
        if (settings == null) {
            listener.onError(NO_AD, noAd(adSlot));
            return;
        }
        TTRewardVideoAd ad = new TTRewardVideoAd(context, new MediationBaseManager(ecpmInfo(settings)));
        listener.onRewardVideoAdLoad(ad);
        listener.onRewardVideoCached();
        listener.onRewardVideoCached(ad);
    }

    public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
        JSONObject settings = settings(adSlot);
        if (settings == null) {
            listener.onError(NO_AD, noAd(adSlot));
            return;
        }
        TTFullScreenVideoAd ad = new TTFullScreenVideoAd(context, new MediationBaseManager(ecpmInfo(settings)));
        listener.onFullScreenVideoAdLoad(ad);
        listener.onFullScreenVideoCached();
        listener.onFullScreenVideoCached(ad);
    }

    public void loadFeedAd(AdSlot adSlot, FeedAdListener listener) {
        JSONObject settings = settings(adSlot);
        if (settings == null) {
            listener.onError(NO_AD, noAd(adSlot));
            return;
        }
        MediationNativeManager manager = new MediationNativeManager(ecpmInfo(settings), settings.optBoolean("express", true));
        listener.onFeedAdLoad(Collections.singletonList(new TTFeedAd(context, manager)));
    }

    private static String noAd(AdSlot adSlot) {
        return "no ad for code id " + adSlot.codeId;
    }

    /** a new ad's eCPM info, with a request id of its own */
    private static MediationAdEcpmInfo ecpmInfo(JSONObject settings) {
        return new MediationAdEcpmInfo(settings.optString("sdk"), settings.optString("ecpm"), UUID.randomUUID().toString());
    }

    /** the platform's settings for the slot's code id, or null when it lists none */
    private static synchronized JSONObject settings(AdSlot adSlot) {
        if (platform == null) {
            try (InputStream in = TTAdNative.class.getResourceAsStream("/mediation-platform.json")) {
                platform = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("mediation-platform.json can't be read", e);
            }
        }
        return platform.optJSONObject(adSlot.codeId);
    }
}
