/*
 * Formats the current local time as text.
 */
package com.cyvodex.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtils {

    /**
     * 当前本地时间，如 2026-12-18 09:30:00
     */
    public static String getNowDate() {
        // Creates a new formatter on each call, because a SimpleDateFormat shared across threads
        // can garble its output.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }
}
