/*
 * Reads two device identifiers: the first non-loopback IPv4 address and the Android ID. Neither is
 * cached, so each call reads the system again.
 */
package com.cyvodex.bean;

import android.provider.Settings;

import com.cyvodex.App;
import com.cyvodex.log.Logger;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * 埋点公共属性：设备标识
 */
public class BuriedPointPublicAttribute {

    /**
     * The device's IPv4 network address, other than loopback; null when it has none.
     */
    public static String getIp() {
        try {
            // Walks interfaces and their addresses in the order the system lists them and returns
            // the first match. With several networks up, only one address is reported, and which
            // one depends on that order.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            // A failure to list the interfaces is logged, and the method then falls through to
            // null.
            Logger.w("getIp fail :" + e);
        }
        return null;
    }

    /**
     * 设备id（Android ID）
     */
    public static String getDeviceId() {
        // App.getContext() is only set in App.onCreate, so the application must have been created
        // before this is called.
        return Settings.Secure.getString(App.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
