/*
 * Tests that the ad SDK's start depends on the app id in the manifest, and that a reward ad load
 * does nothing but show a toast while that start has failed. failSdkStart leaves TTAdSdk failed,
 * and TTAdSdk keeps that result in static fields that outlive a test, so the @After step runs
 * GromoreManager.init again before the next test.
 */
package com.cyvodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.cyvodex.gromore.GromoreManager;
import com.cyvodex.gromore.RewardAdManager;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class InitTest extends GameFixture {

    /** leaves the SDK as a failed start does */
    private static void failSdkStart() {
        TTAdSdk.init(App.getContext(), new TTAdConfig.Builder().build());
        TTAdSdk.start(new TTAdSdk.Callback() {
            public void success() {
            }

            public void fail(int code, String msg) {
            }
        });
    }

    @After
    public void startSdkAgain() {
        GromoreManager.init();
    }

    @Test
    public void appStartsTheSdkWithTheManifestAppId() {
        assertTrue(TTAdSdk.isInitSuccess());

        failSdkStart();
        Bundle metaData = shadowOf(game.getPackageManager())
                .getInternalMutablePackageInfo(game.getPackageName()).applicationInfo.metaData;
        // The id is saved before it is removed so that the test can put it back; while it is gone,
        // init has no app id and the start fails.
        Object appId = metaData.get("GromoreAppId");
        metaData.remove("GromoreAppId");
        GromoreManager.init();
        assertFalse(TTAdSdk.isInitSuccess());

        // putString stores the id as text, whatever type the meta-data value had.
        metaData.putString("GromoreAppId", String.valueOf(appId));
        GromoreManager.init();
        assertTrue(TTAdSdk.isInitSuccess());
    }

    @Test
    public void whileInitHasNotSucceededALoadDoesNothingButToast() throws Exception {
        failSdkStart();
        Host host = new Host("reward");
        new RewardAdManager("887001002", PARAMS, game, host).loadAd();
        // Forty rounds of idling the main looper with 5 ms pauses, about 200 ms, let work posted
        // from other threads reach the main thread before the checks that nothing else happened.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertEquals(" TTAdSdk init fail ", ShadowToast.getTextOfLatestToast());
        assertTrue(host.calls.isEmpty());
        assertTrue(server.received("/ads/control").isEmpty());
    }
}
