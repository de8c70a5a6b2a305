// Stand-in for the game's server (which can't be had here): ads control, the SDK's reports, the
// user's eCPM and the analytics receiver, on 127.0.0.1. It prints a line for each request and
// keeps what it received. Ads control answers isPlayAds false once the device has had the play
// limit's number of ad plays reported, true before.
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class GameServer {
    private final HttpServer server;
    private final int playLimit;
    private final Map<String, Integer> plays = new ConcurrentHashMap<>();
    /** each request received: its path, then its body */
    private final List<Object[]> received = new CopyOnWriteArrayList<>();

    public GameServer(int port) throws IOException {
        this(port, Integer.MAX_VALUE);
    }

    public GameServer(int port, int playLimit) throws IOException {
        this.playLimit = playLimit;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** the bodies received on the path, oldest first */
    public List<JSONObject> received(String path) {
        List<JSONObject> bodies = new ArrayList<>();
        for (Object[] request : received) {
            if (request[0].equals(path)) {
                bodies.add((JSONObject) request[1]);
            }
        }
        return bodies;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        System.out.println("[game server] " + path + " " + text);
        int status = 200;
        JSONObject answer = new JSONObject();
        try {
            JSONObject body = new JSONObject(text);
            received.add(new Object[]{path, body});
            String deviceId = body.optString("device_id");
            if (path.equals("/ads/control")) {
                answer.put("isPlayAds", plays.getOrDefault(deviceId, 0) < playLimit);
            } else if (path.equals("/sdk/report") && "ad_play".equals(body.optString("event"))) {
                plays.merge(deviceId, 1, Integer::sum);
            }
            answer.put("code", 0);
        } catch (JSONException e) {
            status = 400;
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
