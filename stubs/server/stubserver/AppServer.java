// Stand-in for the app's server (the real one can't be had): a small HTTPS server on this machine, at the
// address that ApiConstants.BASE_URL names, answering from stubs/server/data.json, kept in memory.
// Its key (server.p12) holds the certificate that the app bundles as res/raw/my_cert.
package stubserver;

import com.qualaren.getmoneywallett.utils.ApiConstants;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class AppServer {
    public static final String DATA_FILE = "stubs/server/data.json";
    private static final String KEY_FILE = "stubs/server/server.p12";
    private static final char[] KEY_PASSWORD = "stubserver".toCharArray();
    private static final URI BASE = URI.create(ApiConstants.BASE_URL);
    private static final String CLICK_STATUS_PATH = ApiConstants.CLICK_STATUS_URL.substring(ApiConstants.BASE_URL.length());

    public final JSONObject data;
    // Where each request and the status of its reply is logged; none when null.
    public PrintStream log;
    private final HttpsServer server;
    private final SecureRandom random = new SecureRandom();
    private String issuedToken;

    private AppServer(JSONObject data, String keyFile) throws Exception {
        this.data = data;
        server = HttpsServer.create(new InetSocketAddress("localhost", BASE.getPort()), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext(keyFile)));
        server.createContext(BASE.getPath(), this::handle);
        server.start();
    }

    public static AppServer start() throws Exception {
        return start(KEY_FILE);
    }

    // The server with another key, to show what the app does with a certificate other than the one it bundles.
    public static AppServer start(String keyFile) throws Exception {
        return new AppServer(new JSONObject(new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8)), keyFile);
    }

    public void stop() {
        server.stop(0);
    }

    private static SSLContext sslContext(String keyFile) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyFile)) {
            keyStore.load(in, KEY_PASSWORD);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, KEY_PASSWORD);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagers.getKeyManagers(), null, null);
        return context;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(BASE.getPath().length());
        JSONObject reply;
        try {
            Map<String, String> params = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String token = exchange.getRequestHeaders().getFirst("rendom");
            if (issuedToken == null || !issuedToken.equals(token)) {
                reply = reply("9", "Request token expired, send again");
            } else {
                reply = answer(path, params);
            }
            if (path.equals(ApiConstants.NOTIFICATION_PATH) && !reply.has("data")) {
                reply.put("data", new JSONArray());
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        if (log != null) {
            log.println("[server] " + path + " -> " + reply.optString("status"));
        }
        issuedToken = Long.toHexString(random.nextLong());
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.getResponseHeaders().set("rendom", issuedToken);
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private JSONObject answer(String path, Map<String, String> params) throws JSONException {
        if (path.equals(ApiConstants.URL_CHECK_UPDATE)) {
            JSONArray mustUpdate = data.getJSONArray("update_required_account_types");
            for (int i = 0; i < mustUpdate.length(); i++) {
                if (mustUpdate.getString(i).equals(params.get(ApiConstants.PARAM_ACCOUNT_TYPE))) {
                    return reply("0", "A new version is out: please update");
                }
            }
            return reply("1", "Up to date");
        }
        boolean byUniqueId = path.equals(ApiConstants.TASK_SUBMIT_PATH) || path.equals(CLICK_STATUS_PATH);
        JSONObject user = byUniqueId ? user("unique_id", params.get("unique_id"), params)
                : user("token", params.get(ApiConstants.PARAM_TOKEN), params);
        if (user == null) {
            return reply("2", "Session expired, please log in again");
        }
        if (path.equals(CLICK_STATUS_PATH)) {
            int clicks = clicksToday(user) + 1;
            user.put("clicks_day", LocalDate.now().toString()).put("clicks", clicks);
            return reply("1", "Click counted").put("isclickallowed", String.valueOf(clicks < user.getInt("clicks_per_day")));
        }
        int total = user.getInt("total");
        int withdrawn = user.getInt("withdrawn");
        switch (path) {
            case ApiConstants.ADS_SETTINGS_URL:
                JSONObject ads = new JSONObject(data.getJSONObject("ads").toString());
                ads.put("balance", String.valueOf(total - withdrawn));
                ads.put("isclickallowed", String.valueOf(clicksToday(user) < user.getInt("clicks_per_day")));
                return reply("1", "Ad settings").put("ads", ads);
            case ApiConstants.CHECK_URL:
                return reply("1", "Name: " + user.getString("name") + "\nMobile: " + user.getString("mobile")
                        + "\nReferral code: " + user.getString("referral_code") + "\nBalance: ₹ " + (total - withdrawn));
            case ApiConstants.URL_BALANCE:
                return reply("1", "Balance").put("balance", new JSONObject().put("total", String.valueOf(total))
                        .put("withdrawal", String.valueOf(withdrawn)).put("balance", String.valueOf(total - withdrawn)));
            case ApiConstants.NOTIFICATION_PATH:
                JSONArray notifications = user.getJSONArray("notifications");
                return notifications.length() == 0 ? reply("0", "No notifications yet")
                        : reply("1", "Notifications").put("data", notifications);
            case ApiConstants.TASK_SUBMIT_PATH:
                String task = params.get("task");
                if (task.equals("2") && "0".equals(params.get("dump"))) {
                    return reply("0", "Task not completed: install the app first");
                }
                JSONObject rewards = data.getJSONObject("task_rewards");
                if (!rewards.has(task)) {
                    return reply("0", "Unknown task");
                }
                user.put("total", total + rewards.getInt(task));
                return reply("1", "Task done: ₹ " + rewards.getInt(task) + " added to your balance");
            default:
                return reply("0", "Unknown address");
        }
    }

    private JSONObject user(String key, String value, Map<String, String> params) throws JSONException {
        JSONArray users = data.getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            JSONObject user = users.getJSONObject(i);
            if (user.getString("user_id").equals(params.get(ApiConstants.PARAM_USER_ID)) && user.getString(key).equals(value)) {
                return user;
            }
        }
        return null;
    }

    private static int clicksToday(JSONObject user) {
        return LocalDate.now().toString().equals(user.optString("clicks_day")) ? user.optInt("clicks") : 0;
    }

    private static JSONObject reply(String status, String message) throws JSONException {
        return new JSONObject().put("status", status).put("message", message);
    }

    private static Map<String, String> form(String body) {
        Map<String, String> params = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }
}
