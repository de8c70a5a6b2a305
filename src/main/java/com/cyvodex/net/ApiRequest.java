/*
 * Talks to the game server with JSON over HTTP. post makes one blocking request to the ServerUrl
 * meta-data plus a path and parses the answer. postInBackground and setUserEcpm queue that call on
 * EXECUTOR and only log failures. EXECUTOR has a single thread, and HGRiskControlSystemCenter uses
 * it too. As a result, every request from both runs one at a time, in the order it was queued.
 */
package com.cyvodex.net;

import com.cyvodex.bean.BuriedPointPublicAttribute;
import com.cyvodex.bean.SDKKey;
import com.cyvodex.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 游戏服务器接口：JSON 请求，在后台线程发送
 */
public class ApiRequest {

    /** the thread that every request to the game server runs on */
    public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    /**
     * 上报用户 ecpm
     */
    public static void setUserEcpm(String ecpm) {
        // A JSONException leaves the body holding only the keys added so far, and that body is
        // still sent.
        JSONObject body = new JSONObject();
        try {
            body.put("device_id", BuriedPointPublicAttribute.getDeviceId()).put("ecpm", ecpm);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        postInBackground("/user/ecpm", body);
    }

    /**
     * Posts off the main thread; a failure is only logged.
     */
    public static void postInBackground(String path, JSONObject body) {
        // The caller gets neither a result nor an error; the request waits its turn behind any
        // earlier ones on EXECUTOR.
        EXECUTOR.execute(() -> {
            try {
                post(path, body);
            } catch (IOException | JSONException e) {
                Logger.w("request " + path + " fail :" + e);
            }
        });
    }

    /**
     * Posts the body as JSON to the game server's path and returns its JSON answer. Blocks: call
     * it off the main thread.
     */
    public static JSONObject post(String path, JSONObject body) throws IOException, JSONException {
        // The path is appended as is, so a ServerUrl ending in a slash gives a double slash. A
        // missing ServerUrl gives a URL starting with "null", which throws MalformedURLException,
        // a kind of IOException.
        HttpURLConnection connection = (HttpURLConnection) new URL(SDKKey.ServerUrl.getKey() + path).openConnection();
        try {
            // Connecting and each read may each wait 5 s before an IOException ends the request.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            // Only status 200 counts as success. Any other status, including other 2xx codes,
            // becomes an IOException carrying the code.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                // The whole answer must be a single JSON object in UTF-8; anything else throws
                // JSONException.
                return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } finally {
            // Runs after a success and after an exception alike, releasing the connection.
            connection.disconnect();
        }
    }
}
