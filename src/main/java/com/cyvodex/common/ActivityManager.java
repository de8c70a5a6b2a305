/*
 * Keeps a static reference to the most recently resumed activity, so code with no activity at hand
 * can reach one. App registers it at startup, and only resume and destroy events change the
 * reference.
 */
package com.cyvodex.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 跟踪当前（最近一次 resume 的）Activity，App 启动时注册
 */
public class ActivityManager implements Application.ActivityLifecycleCallbacks {

    private static Activity curActivity;

    public static Activity getCurActivity() {
        return curActivity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        curActivity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears only when the destroyed activity is the current one, so destroying a background
        // activity doesn't drop the one in front.
        if (curActivity == activity) {
            curActivity = null;
        }
    }

    /**
     * Left empty because the interface requires them; a pause or stop therefore leaves curActivity
     * pointing at that activity.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
