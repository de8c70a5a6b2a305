/*
 * Base class for a launch activity. On create it stores the subclass's channel and mode in
 * RiskControlAppInfo, whose toJson adds them to later server requests. It then starts the next
 * activity and finishes itself.
 */
package com.cyvodex.notification;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cyvodex.bean.RiskControlAppInfo;

/**
 * 启动页基类：记录渠道与模式，再跳转到下一个 Activity
 */
public abstract class NotificationView extends Activity {

    /**
     * @return 下一个 Activity，没有时为 null
     */
    public abstract Class getNextAcitivity();

    public abstract String getChannel();

    public abstract String getMode();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the next activity starts, so requests made from that activity already carry
        // channel and mode.
        RiskControlAppInfo.channel = getChannel();
        RiskControlAppInfo.mode = getMode();
        Class next = getNextAcitivity();
        if (next != null) {
            startActivity(new Intent(this, next));
            // Finishing takes this screen off the back stack. With no next activity the screen
            // stays open, and only the two fields are set.
            finish();
        }
    }
}
