/*
 * Writes debug and warning lines to the Android log, all under one tag.
 */
package com.cyvodex.log;

import android.util.Log;

public class Logger {
    private static final String TAG = "cyvodex";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }
}
