// Stand-in for the ad SDK (an ad service that can't be had here): a splash ad, which closes itself
// a short countdown after it shows, or at once when its "×" is tapped.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public class CSJSplashAd extends StubAd {
    static final long COUNTDOWN_MILLIS = 3000;
    private SplashAdListener listener;

    CSJSplashAd(Context context, MediationBaseManager mediationManager) {
        super(context, mediationManager, 0xFF1565C0);
    }

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public View getSplashView() {
        return view;
    }

    @Override
    void onShown() {
        listener.onSplashAdShow(this);
        view.postDelayed(() -> report(this::onCloseTapped), COUNTDOWN_MILLIS);
    }

    @Override
    void onClicked() {
        listener.onSplashAdClick(this);
    }

    @Override
    void onCloseTapped() {
        listener.onSplashAdClose(this, 1);
    }
}
