// Stand-in for the ad SDK (an ad service that can't be had here): a rewarded video, whose video
// ends and whose reward arrives right after it shows. Shown on no activity, or on one that is
// finishing, the video fails.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public class TTRewardVideoAd extends StubAd {
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(Context context, MediationBaseManager mediationManager) {
        super(context, mediationManager, 0xFF2E7D32);
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errCode, String errMsg);

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onSkippedVideo();
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            report(listener::onVideoError);
            return;
        }
        showInDialog(activity, () -> listener.onAdClose());
    }

    @Override
    void onShown() {
        listener.onAdShow();
        listener.onVideoComplete();
        listener.onRewardVerify(true, 1, "reward", 0, "");
        listener.onRewardArrived(true, 0, new Bundle());
    }

    @Override
    void onClicked() {
        listener.onAdVideoBarClick();
    }
}
