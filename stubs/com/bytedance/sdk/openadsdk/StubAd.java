// Stand-in for the ad SDK (an ad service that can't be had here): what every ad of it shares.
// An ad is a plain view, the word "AD" on a solid colour with a small "×" in its corner. It shows
// when that view is attached to a window; a tap on "AD" is a click, a tap on "×" asks to close it.
// Once its mediation manager is destroyed, the ad reports nothing more.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

abstract class StubAd {
    private final MediationBaseManager mediationManager;
    final View view;
    private Dialog dialog;

    StubAd(Context context, MediationBaseManager mediationManager, int colour) {
        this.mediationManager = mediationManager;
        TextView ad = new TextView(context);
        ad.setText("AD");
        ad.setTextSize(32);
        ad.setTextColor(Color.WHITE);
        ad.setGravity(Gravity.CENTER);
        ad.setBackgroundColor(colour);
        ad.setOnClickListener(v -> report(this::onClicked));
        TextView close = new TextView(context);
        close.setText("×");
        close.setTextSize(20);
        close.setTextColor(Color.WHITE);
        close.setPadding(24, 8, 24, 8);
        close.setOnClickListener(v -> report(this::onCloseTapped));
        FrameLayout frame = new FrameLayout(context);
        frame.addView(ad, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        frame.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        frame.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                report(StubAd.this::onShown);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        view = frame;
    }

    public MediationBaseManager getMediationManager() {
        return mediationManager;
    }

    void report(Runnable event) {
        if (!mediationManager.isDestroyed()) {
            event.run();
        }
    }

    /** A full-screen ad shows in a dialog on the activity; dismissing the dialog closes it. */
    void showInDialog(Activity activity, Runnable onClose) {
        dialog = new Dialog(activity);
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> report(onClose));
        dialog.show();
    }

    void onCloseTapped() {
        dialog.dismiss();
    }

    abstract void onShown();

    abstract void onClicked();
}
