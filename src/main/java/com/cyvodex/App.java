/*
 * Starts the app: keeps the application context in a static field, tracks the current activity,
 * and starts the analytics and Gromore SDKs.
 */
package com.cyvodex;

import android.app.Application;
import android.content.Context;

import com.cyvodex.common.ActivityManager;
import com.cyvodex.gromore.GromoreManager;
import com.cyvodex.thinkingSdk.TDTracker;

/**
 * 应用入口：保存全局 Context，跟踪当前 Activity，初始化数据统计与 Gromore 广告
 */
public class App extends Application {

    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This must come first, because TDTracker.init reads its meta-data through SDKKey, which
        // calls App.getContext().
        context = getApplicationContext();
        registerActivityLifecycleCallbacks(new ActivityManager());
        TDTracker.init(this);
        GromoreManager.init();
    }
}
