/*
 * View helpers: detach a view from its parent, and read the screen size in pixels.
 */
package com.cyvodex.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class DisplayUtils {

    /**
     * 把 view 从它的父布局中移除（如果有）
     */
    public static void removeFromParent(View view) {
        // A null view, or a parent that isn't a ViewGroup, is left alone, so calling this on a
        // detached view does nothing.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * Gives pixels for the current configuration, so width and height swap when the orientation
     * changes.
     */
    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDisplayHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
