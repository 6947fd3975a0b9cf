// Stand-in for the app's backend (which can't be had): the core of a small working replacement,
// a JDK HttpServer on 127.0.0.1:80 (GET of uploaded files at the image and media hosts) and an
// HttpsServer on 127.0.0.1:443 (the API, uploads and the same GETs) with an in-memory Store. Each
// area adds its endpoints from its own file (AccountApi, SyncApi, ...), registered in register()
// below.
package marketserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Start with {@link #start()} (idempotent), stop with {@link #stop()}, clear all state between
 * tests with {@link #reset()}. The static control calls below let tests and runs see what the
 * server keeps (the SMS outbox, user ids, friends, commodities, reports) and put state in that the
 * app can't (messages, subjects, app version, official accounts, goods published as another user).
 */
public final class MarketServer {

    public static final String HOST = System.getProperty("marketserver.host", "127.0.0.1");
    public static final int PORT = 80;
    public static final int HTTPS_PORT = 443;

    /**
     * Key in System properties of a Runnable that stops the running server. Robolectric loads this
     * class once per sandbox class loader, so a server started from another sandbox is found (and
     * stopped, to free the port) through this java.lang type rather than through the static field.
     */
    private static final String STOP_HOOK = "marketserver.stop";

    private static final Store STORE = new Store();
    private static MarketServer running;

    private final HttpServer http;
    private final HttpsServer https;
    private final ExecutorService executor;
    private final Runnable stopHook = this::stop;
    private final Map<String, Route> routes = new HashMap<>();

    private record Route(boolean open, Endpoint endpoint) {
    }

    private MarketServer() throws IOException {
        register();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName(HOST), PORT), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "market-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        https = HttpsServer.create(new InetSocketAddress(InetAddress.getByName(HOST), HTTPS_PORT), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(FileApi.sslContext()));
        https.setExecutor(executor);
        https.createContext("/system/upload_file", this::handleUpload);
        https.createContext("/", this::handle);
    }

    /** Every area's endpoints. */
    private void register() {
        AccountApi.register(this);
        SyncApi.register(this);
        CommodityApi.register(this);
        MarketApi.register(this);
        FriendApi.register(this);
        MineApi.register(this);
    }

    /** An endpoint anyone may call, with or without a token. */
    void open(String path, Endpoint endpoint) {
        routes.put(path, new Route(true, endpoint));
    }

    /** An endpoint that needs a valid access_token (else error_code 10080). */
    void auth(String path, Endpoint endpoint) {
        routes.put(path, new Route(false, endpoint));
    }

    public static synchronized MarketServer start() {
        if (running != null) {
            return running;
        }
        Object other = System.getProperties().get(STOP_HOOK);
        if (other instanceof Runnable) {
            ((Runnable) other).run();
        }
        try {
            MarketServer server = new MarketServer();
            server.http.start();
            server.https.start();
            System.getProperties().put(STOP_HOOK, server.stopHook);
            running = server;
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("market server cannot bind " + HOST + ":" + PORT + " and :" + HTTPS_PORT, e);
        }
    }

    public void stop() {
        synchronized (MarketServer.class) {
            http.stop(0);
            https.stop(0);
            executor.shutdownNow();
            System.getProperties().remove(STOP_HOOK, stopHook);
            if (running == this) {
                running = null;
            }
        }
    }

    /** The running server, or null. */
    public static synchronized MarketServer running() {
        return running;
    }

    // ---- control calls (for tests and runs) ----

    /**
     * Clears all state: users, tokens, SMS outbox, messages, subjects, app version, commodities,
     * friends, uploaded files, reports.
     */
    public static void reset() {
        STORE.reset();
    }

    /** The last identification code sent to the phone, or null if none was. */
    public static String lastCode(String phone) {
        return STORE.lastCode(phone);
    }

    /** The user id of the phone's account, or null if it never logged in. */
    public static String userIdForPhone(String phone) {
        return STORE.userIdForPhone(phone);
    }

    /** Queues a SysMessage for the user; /system/message_get hands it out once. */
    public static void queueMessage(String userId, JSONObject sysMessage) {
        STORE.queueMessage(userId, sysMessage);
    }

    /** Adds a subject for /commodity/subject_get and returns its id. */
    public static String addSubject(String title, String subjectPicUrl, String contentUrl, String summary) {
        return STORE.addSubject(title, subjectPicUrl, contentUrl, summary);
    }

    /**
     * The version announced in every common_header: update only when link is non-blank and
     * currentVersion is above 2.3; updateFlag "2" forced, "1" optional, "0" none.
     */
    public static void setAppVersion(String currentVersion, String updateFlag, String link) {
        STORE.setAppVersion(currentVersion, updateFlag, link);
    }

    /**
     * Makes an official account (numeric id up to 20000: the app shows it as official; it can't log
     * in) and returns its id.
     */
    public static String officialUser(String nickName) {
        return STORE.officialUser(nickName).id;
    }

    /**
     * Publishes a commodity as the user would through /commodity/release (the same keys: type "1"
     * goods, "2" want-to-buy, title, description, price, image_list, category_main, category_sub,
     * latitude, longitude, location, new_level ...), plus what only the server sets: recommended
     * ("1" lists it as recommended) and discount (a discount_brand_N number). The user's friends
     * get the new-goods mark. Returns the commodity id.
     */
    public static String publish(String userId, JSONObject commodity) {
        synchronized (STORE) {
            User user = STORE.user(userId);
            if (user == null) {
                throw new IllegalArgumentException("no user " + userId);
            }
            try {
                return STORE.publish(user, commodity).id;
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
        }
    }

    /** The commodity as its owner sees it (the Commodity JSON the app gets), or null if there is none. */
    public static JSONObject commodity(String commodityId) {
        synchronized (STORE) {
            Commodity c = STORE.commodity(commodityId);
            try {
                return c == null ? null : Views.commodity(STORE, STORE.user(c.ownerId), c);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The ids of the user's friends (empty for an unknown user). */
    public static List<String> friendsOf(String userId) {
        synchronized (STORE) {
            User user = STORE.user(userId);
            return user == null ? new ArrayList<>() : new ArrayList<>(user.friendIds);
        }
    }

    /** The reports received through /system/report (their request_param plus reporter_user_id), oldest first. */
    public static List<JSONObject> reports() {
        try {
            return STORE.reports();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- request handling ----

    static String collapse(String path) {
        String p = path == null ? "" : path.replaceAll("/{2,}", "/");
        if (!p.startsWith("/")) {
            p = "/" + p;
        }
        if (p.length() > 1 && p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if ("GET".equalsIgnoreCase(exchange.getRequestMethod())) {
                FileApi.serve(exchange, STORE);
                return;
            }
            if (!(exchange instanceof HttpsExchange)) {
                send(exchange, 403, "the API is served over https only", "text/plain");
                return;
            }
            String path = collapse(exchange.getRequestURI().getPath());
            Route route = routes.get(path);
            if (route == null) {
                send(exchange, 404, "not found: " + path, "text/plain");
                return;
            }
            if (!"POST".equalsIgnoreCase(exchange.getRequestMethod())) {
                send(exchange, 405, "POST only", "text/plain");
                return;
            }
            JSONObject body;
            try {
                String raw = read(exchange.getRequestBody());
                body = new JSONObject(raw.isBlank() ? "{}" : raw);
            } catch (JSONException e) {
                send(exchange, 400, "body is not JSON", "text/plain");
                return;
            }
            String reply;
            synchronized (STORE) {
                reply = dispatch(path, route, body);
            }
            send(exchange, 200, reply, "application/json; charset=UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, String.valueOf(e), "text/plain");
        } finally {
            exchange.close();
        }
    }

    /** The https host: POST /system/upload_file only. */
    private void handleUpload(HttpExchange exchange) throws IOException {
        try {
            String path = collapse(exchange.getRequestURI().getPath());
            if (!"/system/upload_file".equals(path) || !"POST".equalsIgnoreCase(exchange.getRequestMethod())) {
                send(exchange, 404, "not found: " + path, "text/plain");
                return;
            }
            FileApi.upload(exchange, STORE);
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, String.valueOf(e), "text/plain");
        } finally {
            exchange.close();
        }
    }

    private String dispatch(String path, Route route, JSONObject body) throws JSONException {
        JSONObject params = body.optJSONObject("request_param");
        if (params == null) {
            params = new JSONObject();
        }
        String token = body.optString("access_token", "");
        User user = STORE.userForToken(token);
        if (!route.open() && user == null) {
            return Envelope.error(ApiError.notLogin(), STORE);
        }
        try {
            Call call = new Call(path, body, params, token, user, STORE);
            JSONObject result = route.endpoint().handle(call);
            return Envelope.ok(result, call.message, STORE);
        } catch (ApiError e) {
            return Envelope.error(e, STORE);
        }
    }

    private static String read(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String text, String type) throws IOException {
        send(exchange, status, text.getBytes(StandardCharsets.UTF_8), type);
    }

    static void send(HttpExchange exchange, int status, byte[] bytes, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    /** Runs the server on its own (for app runs): stop it by ending the process. */
    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("market server on http://" + HOST + ":" + PORT + "/ and https://" + HOST + ":" + HTTPS_PORT + "/");
        Thread.currentThread().join();
    }
}
