package com.cyvodex;

import org.json.JSONObject;
import org.junit.Test;

/**
 * Starts the app under Robolectric with the stand-ins from stubs/ and plays the game's part: on
 * the activity that EnterActivity hands on to, it loads, shows, taps and closes each ad kind, then
 * prints what the server and the tracker received. Asserts nothing. Run: mvn -q test -Dtest=Example
 */
public class Example extends GameFixture {

    @Test
    public void play() throws Exception {
        System.out.println("EnterActivity handed on to " + handedOn.getComponent().getClassName());
        playSplash("887001001", "{\"ad_scenes_name\":\"launch\",\"adpos_name\":\"full_screen\",\"ad_type_name\":\"splash\"}", new Host("splash"));
        playReward("887001002", "{\"ad_scenes_name\":\"double_coins\",\"adpos_name\":\"result\",\"ad_type_name\":\"reward\"}", new Host("reward"));
        playInterstitial("887001003", "{\"ad_scenes_name\":\"level_end\",\"adpos_name\":\"center\",\"ad_type_name\":\"interstitial\"}", new Host("interstitial"));
        playNative("887001004", "{\"ad_scenes_name\":\"home\",\"adpos_name\":\"bottom\",\"ad_type_name\":\"feed\"}", new Host("native"));

        // the last thing each ad kind sends is its close event
        waitFor(() -> server.received("/analytics").stream().filter(data -> "ad_close".equals(data.optString("#event_name"))).count() == 4);
        System.out.println("\nThe game server's play reports:");
        for (JSONObject report : server.received("/sdk/report")) {
            System.out.println("  " + report.getString("ad_type") + ": placement " + report.getString("placement_id")
                    + ", eCPM / 100 = " + report.getString("ad_ecpm_estimate"));
        }
        System.out.println("The tracker's events:");
        for (JSONObject data : server.received("/analytics")) {
            System.out.println("  " + data.optString("#event_name", data.getString("#type")) + " " + data.get("properties"));
        }
    }
}
