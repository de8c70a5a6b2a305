/*
 * Checks that the entry activity hands on to the Unity player activity and finishes itself, and
 * that a report sent through SdkToServer reaches the server's /sdk/report with channel "toutiao"
 * and mode "0".
 */
package com.cyvodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyvodex.server.SdkToServer;
import com.unity3d.player.UnityPlayerActivityEx;

import org.json.JSONObject;
import org.junit.Test;

public class LaunchTest extends GameFixture {

    @Test
    public void enterActivityHandsOnToUnityAndReportsCarryItsChannelAndMode() throws Exception {
        assertEquals(UnityPlayerActivityEx.class.getName(), handedOn.getComponent().getClassName());
        assertTrue(enter.isFinishing());

        SdkToServer.reportToServer(game, SdkToServer.EVENT_AD_PLAY, SdkToServer.AD_Splash, null);
        JSONObject report = received("/sdk/report").get(0);
        assertEquals("toutiao", report.getString("channel"));
        assertEquals("0", report.getString("mode"));
    }
}
