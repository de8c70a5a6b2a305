/*
 * Checks the ad managers' edge rules against the test game server and tracker. A refused or
 * unreachable risk check must end in onAdLoadFail, and an unknown code id must fail to load. A
 * self-render feed ad must fail to show, and partial ad info must still be tracked on show.
 * Showing before a load must do nothing, and a closed ad must stay closed. Each test drives the
 * managers as the game would and idles the main looper until the callbacks arrive.
 */
package com.cyvodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.cyvodex.gromore.InterstitialAdManager;
import com.cyvodex.gromore.NativeAdManager;
import com.cyvodex.gromore.RewardAdManager;
import com.cyvodex.gromore.SplashAdManager;

import android.app.Dialog;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class AdRulesTest extends GameFixture {

    @Test
    public void adsControlRefusedOrFailingEndsInLoadFailWithoutAnSdkLoad() throws Exception {
        server.stop();
        // With a play limit of 0, the test expects the risk check to answer but not to allow ads.
        server = startServer(0);
        Host refused = new Host("refused");
        new InterstitialAdManager("887001003", PARAMS, game, refused).loadAd();
        waitFor(() -> !refused.calls.isEmpty());
        assertEquals(List.of("onAdLoadFail"), refused.calls);
        // is_success is true because the request itself worked; is_sdk_request being false marks
        // this result as the risk check's rather than the ad SDK's.
        JSONObject refusal = tracked("ad_request").get(0);
        assertTrue(refusal.getBoolean("is_success"));
        assertFalse(refusal.getBoolean("is_sdk_request"));

        // With the server stopped, the risk request fails outright, and that too must end in
        // onAdLoadFail alone.
        server.stop();
        Host failed = new Host("failed");
        new InterstitialAdManager("887001003", PARAMS, game, failed).loadAd();
        waitFor(() -> !failed.calls.isEmpty());
        assertEquals(List.of("onAdLoadFail"), failed.calls);
    }

    @Test
    public void aCodeIdThePlatformDoesNotListEndsInLoadFail() throws Exception {
        Host host = new Host("splash");
        new SplashAdManager("887009999", PARAMS, game, host).loadAd("887009999");
        waitFor(() -> !host.calls.isEmpty());
        assertEquals(List.of("onAdLoadFail"), host.calls);
        // The tracked ad_request carries the load error as its message, so the exact text is
        // compared.
        assertEquals("20001:no ad for code id 887009999", tracked("ad_request").get(0).getString("message"));
    }

    @Test
    public void aSelfRenderFeedAdFailsToShow() throws Exception {
        Host host = new Host("native");
        // This placement loads normally, and the test expects only the show step to fail, leaving
        // the container empty.
        NativeAdManager nativeAd = new NativeAdManager("887001005", PARAMS, game, host);
        nativeAd.loadAd(600, 300);
        waitFor(() -> !host.calls.isEmpty());
        nativeAd.showAd(container);
        assertEquals(List.of("onAdLoadSuccess", "onAdShowFail"), host.calls);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void adInfoWithAMissingKeyKeepsTheKeysBeforeItAndTheShowIsTrackedWithThem() throws Exception {
        Host host = new Host("interstitial");
        // setAdInfoString gets JSON holding only ad_scenes_name, and the tracked show must still
        // carry that name, the placement id and the income.
        InterstitialAdManager interstitial = new InterstitialAdManager("887001003", new JSONObject(PARAMS), game, host);
        interstitial.setAdInfoString("{\"ad_scenes_name\":\"shop\"}");
        interstitial.loadAd();
        waitFor(() -> !host.calls.isEmpty());
        interstitial.showAd();

        JSONObject show = tracked("ad_show").get(0);
        assertEquals("shop", show.getString("ad_scenes_name"));
        assertEquals("887001003", show.getString("placement_id"));
        // The expected 15.0 matches what AdsTest expects as this placement's reported eCPM.
        assertEquals(15.0, show.getDouble("ad_income"), 0);
    }

    @Test
    public void showingARewardVideoOrInterstitialBeforeALoadDoesNothing() {
        Host host = new Host("before load");
        // No load was made, so showAd must neither call back nor report a failure; the call list
        // stays empty.
        new RewardAdManager("887001002", PARAMS, game, host).showAd();
        new InterstitialAdManager("887001003", PARAMS, game, host).showAd();
        assertTrue(host.calls.isEmpty());
    }

    @Test
    public void aClosedAdIsNeitherClosedNorShownAgain() throws Exception {
        Host host = new Host("native");
        NativeAdManager nativeAd = new NativeAdManager("887001004", PARAMS, game, host);
        nativeAd.loadAd(600, 300);
        waitFor(() -> !host.calls.isEmpty());
        nativeAd.showAd(container);
        // The second close and the show after it must add no callback, so the list ends at
        // onAdDismiss.
        nativeAd.closeAd();
        nativeAd.closeAd();
        nativeAd.showAd(container);
        assertEquals(List.of("onAdLoadSuccess", "onAdShow", "onAdDismiss"), host.calls);

        Host splashHost = new Host("splash");
        SplashAdManager splash = new SplashAdManager("887001001", PARAMS, game, splashHost);
        splash.loadAd("887001001");
        waitFor(() -> !splashHost.calls.isEmpty());
        splash.showAd(container);
        tap(container, "×");
        // After its close button is tapped, the splash must not come back into the container on
        // another showAd.
        splash.showAd(container);
        assertEquals(0, container.getChildCount());

        Host interstitialHost = new Host("interstitial");
        InterstitialAdManager interstitial = new InterstitialAdManager("887001003", PARAMS, game, interstitialHost);
        interstitial.loadAd();
        waitFor(() -> !interstitialHost.calls.isEmpty());
        interstitial.showAd();
        Dialog shown = ShadowDialog.getLatestDialog();
        tap(shown.getWindow().getDecorView(), "×");
        interstitial.showAd();
        // Compares dialog identity to see whether a second dialog opened; the latest dialog must
        // still be the closed one.
        assertSame(shown, ShadowDialog.getLatestDialog());
    }
}
