package com.cyvodex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;

import com.cyvodex.bean.RiskControlAppInfo;
import com.cyvodex.bean.SDKKey;
import com.cyvodex.callback.AdCallBack;
import com.cyvodex.gromore.InterstitialAdManager;
import com.cyvodex.gromore.NativeAdManager;
import com.cyvodex.gromore.RewardAdManager;
import com.cyvodex.gromore.SplashAdManager;
import com.unity3d.player.EnterActivity;
import com.unity3d.player.UnityPlayerActivityEx;

import gameserver.GameServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Plays the game's part, as the host does: the game server stand-in runs, App has started and
 * EnterActivity has handed on to the Unity activity, whose content is a container for ads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameFixture {
    protected static final String PARAMS = "{\"ad_scenes_name\":\"level_end\",\"adpos_name\":\"bottom\",\"ad_type_name\":\"video\"}";
    protected GameServer server;
    protected EnterActivity enter;
    protected Intent handedOn;
    protected Activity game;
    protected FrameLayout container;

    @Before
    public void launch() throws Exception {
        server = startServer(Integer.MAX_VALUE);
        Settings.Secure.putString(App.getContext().getContentResolver(), Settings.Secure.ANDROID_ID, "5f2b9c7e1a3d4086");
        RiskControlAppInfo.channel = null;
        RiskControlAppInfo.mode = null;
        enter = Robolectric.buildActivity(EnterActivity.class).setup().get();
        handedOn = shadowOf(enter).getNextStartedActivity();
        game = Robolectric.buildActivity(UnityPlayerActivityEx.class, handedOn).setup().get();
        container = new FrameLayout(game);
        game.setContentView(container);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** a game server stand-in on the port of the manifest's ServerUrl */
    protected GameServer startServer(int playLimit) throws Exception {
        return new GameServer(URI.create(SDKKey.ServerUrl.getKey()).getPort(), playLimit);
    }

    /** the bodies that the server received on the path, once it has received at least one */
    protected List<JSONObject> received(String path) throws InterruptedException {
        waitFor(() -> !server.received(path).isEmpty());
        return server.received(path);
    }

    /** the properties of each tracked event of that name, once at least one has arrived */
    protected List<JSONObject> tracked(String event) throws InterruptedException {
        List<JSONObject> properties = new ArrayList<>();
        waitFor(() -> {
            properties.clear();
            for (JSONObject data : server.received("/analytics")) {
                if (event.equals(data.optString("#event_name"))) {
                    properties.add(data.optJSONObject("properties"));
                }
            }
            return !properties.isEmpty();
        });
        return properties;
    }

    /** Loads a splash ad, shows it in the container and taps it; it closes after its countdown. */
    protected void playSplash(String placementId, String params, Host host) throws Exception {
        SplashAdManager splash = new SplashAdManager(placementId, params, game, host);
        splash.loadAd(placementId);
        waitFor(() -> !host.calls.isEmpty());
        splash.showAd(container);
        tap(container, "AD");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** Loads a rewarded video, shows it, taps it and closes it with its "×". */
    protected void playReward(String placementId, String params, Host host) throws Exception {
        RewardAdManager reward = new RewardAdManager(placementId, params, game, host);
        reward.loadAd();
        waitFor(() -> !host.calls.isEmpty());
        reward.showAd();
        tapInDialog();
    }

    /** Loads an interstitial, shows it, taps it and closes it with its "×". */
    protected void playInterstitial(String placementId, String params, Host host) throws Exception {
        InterstitialAdManager interstitial = new InterstitialAdManager(placementId, params, game, host);
        interstitial.loadAd();
        waitFor(() -> !host.calls.isEmpty());
        interstitial.showAd();
        tapInDialog();
    }

    /** Loads a feed ad, shows it in the container, taps it and picks its dislike "×". */
    protected void playNative(String placementId, String params, Host host) throws Exception {
        NativeAdManager nativeAd = new NativeAdManager(placementId, params, game, host);
        nativeAd.loadAd(600, 300);
        waitFor(() -> !host.calls.isEmpty());
        nativeAd.showAd(container);
        tap(container, "AD");
        tap(container, "×");
    }

    private static void tapInDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "AD");
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "×");
    }

    /** Runs the main looper until the condition holds; fails after 5 s. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    /** taps the view that shows the text ("AD" or "×") */
    protected static void tap(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** the game's AdCallBack: prints and keeps each call */
    protected static class Host implements AdCallBack {
        public final List<String> calls = new ArrayList<>();
        private final String name;

        public Host(String name) {
            this.name = name;
        }

        private void call(String method) {
            System.out.println("[" + name + "] " + method);
            calls.add(method);
        }

        public void onAdLoadSuccess() { call("onAdLoadSuccess"); }

        public void onAdLoadFail() { call("onAdLoadFail"); }

        public void onAdShow() { call("onAdShow"); }

        public void onAdShowFail() { call("onAdShowFail"); }

        public void onAdClicked() { call("onAdClicked"); }

        public void onAdDismiss() { call("onAdDismiss"); }

        public void onRewardVerify() { call("onRewardVerify"); }
    }
}
