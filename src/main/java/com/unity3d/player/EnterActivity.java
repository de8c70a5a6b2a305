/*
 * Fills the NotificationView hooks with a next activity class found by name at runtime, a fixed
 * channel string and mode.
 */
package com.unity3d.player;

import com.cyvodex.notification.NotificationView;

public class EnterActivity extends NotificationView {

    @Override
    public Class getNextAcitivity() {
        Class clazz = null;
        try {
            // Looked up by name, so a missing class gives null instead of failing.
            clazz = getClassLoader().loadClass("com.unity3d.player.UnityPlayerActivityEx");
        } catch (ClassNotFoundException e) {
            // activity class not present: no next activity
        }
        return clazz;
    }

    @Override
    public String getChannel() {
        return "toutiao";
    }

    @Override
    public String getMode() {
        return "0";
    }
}
