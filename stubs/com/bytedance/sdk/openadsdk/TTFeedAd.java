// Stand-in for the ad SDK (an ad service that can't be had here): a feed ad. An express ad
// renders at once into its view; its "×" picks the dislike choice.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;

public class TTFeedAd extends StubAd {
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private MediationExpressRenderListener renderListener;

    TTFeedAd(Context context, MediationNativeManager mediationManager) {
        super(context, mediationManager, 0xFF6A1B9A);
    }

    @Override
    public MediationNativeManager getMediationManager() {
        return (MediationNativeManager) super.getMediationManager();
    }

    /**
     * The activity is ignored here, and a tap on "×" picks "close" at once; the real SDK shows a
     * dislike dialog on that activity.
     */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback dislikeCallback) {
        this.dislikeCallback = dislikeCallback;
    }

    public void setExpressRenderListener(MediationExpressRenderListener renderListener) {
        this.renderListener = renderListener;
    }

    public void render() {
        report(() -> renderListener.onRenderSuccess(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true));
    }

    public View getAdView() {
        return view;
    }

    public void destroy() {
        getMediationManager().destroy();
    }

    @Override
    void onShown() {
        renderListener.onAdShow();
    }

    @Override
    void onClicked() {
        renderListener.onAdClick();
    }

    @Override
    void onCloseTapped() {
        dislikeCallback.onSelected(0, "close", false);
    }
}
