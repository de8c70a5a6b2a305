// Stand-in for the ThinkingData analytics SDK (outside code that no registry here serves): the
// calls that TDTracker makes. Each event and user property is posted as JSON to the receiver
// address given to init, off the main thread.
package cn.thinkingdata.analytics;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TDAnalytics {
    private static final ExecutorService SENDER = Executors.newSingleThreadExecutor();
    private static String appId;
    private static String serverUrl;

    /**
     * The context is ignored in this stub; the real SDK uses it to set up its instance.
     */
    public static void init(Context context, String appId, String serverUrl) {
        TDAnalytics.appId = appId;
        TDAnalytics.serverUrl = serverUrl;
    }

    public static void track(String eventName, JSONObject properties) {
        send("track", eventName, properties);
    }

    public static void userSetOnce(JSONObject properties) {
        send("user_setOnce", null, properties);
    }

    private static void send(String type, String eventName, JSONObject properties) {
        String receiver = serverUrl;
        JSONObject data = new JSONObject();
        try {
            data.put("#app_id", appId).put("#type", type)
                    .put("#event_name", eventName).put("#time", System.currentTimeMillis()).put("properties", properties);
        } catch (JSONException e) {
            Log.w("TDAnalytics", "bad data: " + e);
        }
        // Each event goes out at once as its own request, whereas the real SDK queues events and
        // uploads them in batches.
        SENDER.execute(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(receiver).openConnection();
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(data.toString().getBytes(StandardCharsets.UTF_8));
                }
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    Log.w("TDAnalytics", "receiver answered " + connection.getResponseCode());
                }
                connection.disconnect();
            } catch (IOException e) {
                Log.w("TDAnalytics", "send fail: " + e);
            }
        });
    }
}
