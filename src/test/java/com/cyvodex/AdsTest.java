/*
 * Plays each ad kind through one full load, show, click and close. Each test checks the order of
 * the game's callbacks and what reached the game server. Every kind must send one ad_play report
 * with its ad type, placement and eCPM, and must send the same eCPM to the user eCPM endpoint.
 */
package com.cyvodex;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;

import java.util.List;

public class AdsTest extends GameFixture {

    /** the server's play report and user eCPM for the shown ad */
    private void assertPlayReported(String placementId, String adType, String ecpm) throws Exception {
        // Takes the first report once one has arrived; each test starts a new server, so that
        // report belongs to this ad.
        JSONObject report = received("/sdk/report").get(0);
        assertEquals("ad_play", report.getString("event"));
        assertEquals(adType, report.getString("ad_type"));
        assertEquals(placementId, report.getString("placement_id"));
        assertEquals(ecpm, report.getString("ad_ecpm_estimate"));
        // The report's ad_ecpm_estimate and the /user/ecpm value must be the same string, for
        // example "12.5" for the splash placement.
        assertEquals(ecpm, received("/user/ecpm").get(0).getString("ecpm"));
    }

    @Test
    public void splashShowsInTheContainerAndClosesAfterItsCountdown() throws Exception {
        Host host = new Host("splash");
        playSplash("887001001", PARAMS, host);
        // The dismissal comes from the countdown that playSplash idles through, not from a tap on
        // ×.
        assertEquals(List.of("onAdLoadSuccess", "onAdShow", "onAdClicked", "onAdDismiss"), host.calls);
        assertEquals(0, container.getChildCount());
        assertPlayReported("887001001", "splash", "12.5");
    }

    @Test
    public void rewardVideoShowsRewardsAndCloses() throws Exception {
        Host host = new Host("reward");
        playReward("887001002", PARAMS, host);
        // onRewardVerify is expected right after onAdShow, before the tap and the close.
        assertEquals(List.of("onAdLoadSuccess", "onAdShow", "onRewardVerify", "onAdClicked", "onAdDismiss"), host.calls);
        assertPlayReported("887001002", "reward", "30.0");
    }

    @Test
    public void interstitialShowsAndCloses() throws Exception {
        Host host = new Host("interstitial");
        playInterstitial("887001003", PARAMS, host);
        assertEquals(List.of("onAdLoadSuccess", "onAdShow", "onAdClicked", "onAdDismiss"), host.calls);
        assertPlayReported("887001003", "interstitial_full", "15.0");
    }

    @Test
    public void nativeAdRendersInTheContainerAndItsDislikeClosesIt() throws Exception {
        Host host = new Host("native");
        playNative("887001004", PARAMS, host);
        assertEquals(List.of("onAdLoadSuccess", "onAdShow", "onAdClicked", "onAdDismiss"), host.calls);
        // Picking the dislike × must also remove the ad view from the container.
        assertEquals(0, container.getChildCount());
        assertPlayReported("887001004", "feed", "8.0");
    }
}
