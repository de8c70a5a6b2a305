// Stand-in for the ad SDK (an ad service that can't be had here): a full-screen (interstitial) ad.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public class TTFullScreenVideoAd extends StubAd {
    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd(Context context, MediationBaseManager mediationManager) {
        super(context, mediationManager, 0xFFEF6C00);
    }

    /**
     * This stub never calls onVideoComplete or onSkippedVideo, which the real SDK calls when the
     * video ends or is skipped.
     */
    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        showInDialog(activity, () -> listener.onAdClose());
    }

    @Override
    void onShown() {
        listener.onAdShow();
    }

    @Override
    void onClicked() {
        listener.onAdVideoBarClick();
    }
}
