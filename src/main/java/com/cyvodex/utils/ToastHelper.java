/*
 * Holds a context and a message between the chained calls. Nothing appears until show, and each
 * call to with starts a fresh helper.
 */
package com.cyvodex.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * ToastHelper.with(context).text("...").show()
 */
public class ToastHelper {
    private final Context context;
    private String text;

    private ToastHelper(Context context) {
        this.context = context;
    }

    public static ToastHelper with(Context context) {
        return new ToastHelper(context);
    }

    public ToastHelper text(String text) {
        this.text = text;
        return this;
    }

    /**
     * Toast.makeText needs a thread with a Looper, so call this from the main thread; the duration
     * is always short.
     */
    public void show() {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
