package com.cyvodex.bean;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.cyvodex.App;

/**
 * 配置项：值来自 AndroidManifest.xml 中同名的 meta-data
 */
public enum SDKKey {
    /** Gromore 应用id */
    GromoreAppId,
    /** "true" 开启广告 SDK 调试日志 */
    log,
    /** 游戏服务器地址 */
    ServerUrl,
    /** 数数统计应用id */
    TDAppId,
    /** 数数统计接收地址 */
    TDServerUrl;

    /**
     * The meta-data value as text, whatever type it was written as; null when it is absent.
     */
    public String getKey() {
        Context context = App.getContext();
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object value = metaData == null ? null : metaData.get(name());
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
