/*
 * Stand-in for the SDK's backend (the api and tj hosts), used by the start and the tests. A small
 * in-memory HTTP server on 127.0.0.1 that serves every path of UrlConfig.ApiUrls and
 * UrlConfig.TjUrls in the JSON the listeners in agent/api parse, computed from each request. Its
 * game settings come from backend/backend.properties on the class path. It prints one line per
 * request: "backend <path> <params as sorted k=v>" (for tj/sdk/v2/client the decrypted transdata
 * fields), then " sdk_param: " and the decrypted Sdk-Param header when the request has one.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BackendServer {
    private static final String TJ_CLIENT = "tj/sdk/v2/client";
    /** auth_id of a Google identity (the only kind linked to users) and of a LINE identity. */
    private static final String GOOGLE = "101";
    private static final String LINE = "104";

    private final HttpServer server;
    private final Properties settings = new Properties();
    private final SecureRandom random = new SecureRandom();
    // State, in memory. The server's one dispatcher thread handles one request at a time.
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Code> migrationCodes = new HashMap<>();
    /** Orders: oid to goods_id, and the oids already paid. */
    private final Map<String, String> orders = new HashMap<>();
    private final List<String> paidOrders = new ArrayList<>();
    /** What fcmtoken, fcmreceived, chat and tj/sdk/v2/client received, by path. */
    private final Map<String, List<Map<String, String>>> records = new HashMap<>();
    private int nextUserId = 100001;

    /** A user, made per device (puid) or per LINE or Google identity (ids: auth_id to identity). */
    private static final class User {
        final String id;
        final String kind;
        final Map<String, String> ids = new HashMap<>();
        String puid;
        String token = "";
        String email = "";

        User(String id, String kind) {
            this.id = id;
            this.kind = kind;
        }
    }

    private record Code(User user, LocalDateTime expires) {
    }

    private BackendServer(int port) throws IOException {
        try (InputStream in = BackendServer.class.getClassLoader().getResourceAsStream("backend/backend.properties")) {
            settings.load(in);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on 127.0.0.1; port 0 takes any free port. */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Starts a server on the port in args[0] (default 0, any free port) and prints its port. */
    public static void main(String[] args) {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("backend port " + backend.port());
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(1);
            Map<String, String> params = parseQuery(exchange.getRequestURI().getRawQuery());
            params.putAll(parseQuery(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            if (path.equals(TJ_CLIENT)) {
                params = parseQuery(decrypt(params.get("transdata"), "STATISTIC_KEY"));
            }
            String line = "backend " + path + (params.isEmpty() ? "" : " " + join(params));
            String sdkParam = exchange.getRequestHeaders().getFirst("Sdk-Param");
            if (sdkParam != null) {
                line += " sdk_param: " + join(parseQuery(decrypt(sdkParam, "SDK_PARAM_KEY")));
            }
            System.out.println(line);
            if (path.equals("push/image.png")) {
                send(exchange, 200, "image/png", png());
            } else if (path.equals("feedback")) {
                String page = "<html><body><h1>Feedback</h1><p>userid " + params.get("userid") + "</p></body></html>";
                send(exchange, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
            } else {
                JSONObject answer = api(path, params);
                if (answer == null) {
                    send(exchange, 404, "text/plain", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The JSON answer to an api or tj path, or null for an unknown path. */
    private JSONObject api(String path, Map<String, String> p) throws Exception {
        User user = users.get(p.getOrDefault("userid", ""));
        String puid = p.getOrDefault("puid", "");
        String authId = p.getOrDefault("auth_id", GOOGLE);
        String identity = identity(authId, p.getOrDefault("auth", ""));
        User linked = find(u -> identity.equals(u.ids.get(GOOGLE)));
        switch (path) {
            case "client/sdk/v2/init":
                return init();
            case "user/sdk/v2/quick_login":
                return loginOrCreate(u -> puid.equals(u.puid), "guest", u -> u.puid = puid);
            case "user/sdk/v2/auth_login":
                if (identity.isEmpty()) {
                    return answer(-2503, "auth lacks its id or token", null);
                }
                return loginOrCreate(u -> identity.equals(u.ids.get(authId)), LINE.equals(authId) ? "line" : "google",
                        u -> u.ids.put(authId, identity));
            case "user/sdk/v2/cklogin":
                return valid(user, p) ? answer(1, "ok", userJson(user, false)) : answer(-2209, "token invalid", null);
            case "user/sdk/v2/migration_code":
                if (!valid(user, p)) {
                    return answer(-2209, "token invalid", null);
                }
                migrationCodes.values().removeIf(c -> c.user == user);
                String code = migrationCode();
                LocalDateTime expires = LocalDateTime.now().plusDays(7).withNano(0);
                migrationCodes.put(code, new Code(user, expires));
                return answer(1, "ok", new JSONObject().put("userid", user.id).put("migration_code", code)
                        .put("expires", expires.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))));
            case "user/sdk/v2/migration_check":
            case "user/sdk/v2/migration_confirm":
                Code found = migrationCodes.get(p.getOrDefault("migration_code", ""));
                if (found == null || found.expires.isBefore(LocalDateTime.now())) {
                    return answer(-2501, "migration code not found", null);
                }
                if (path.endsWith("migration_check")) {
                    return answer(1, "ok", new JSONObject().put("userid", found.user.id).put("nickname", nickname(found.user)));
                }
                // The account moves to the requesting device, which leaves its former guest user.
                migrationCodes.remove(p.get("migration_code"));
                users.values().stream().filter(u -> puid.equals(u.puid)).forEach(u -> u.puid = null);
                found.user.puid = puid;
                // A new token: the account's former device is logged out.
                found.user.token = "";
                return login(found.user, false);
            case "user/sdk/v2/remove_account":
                if (!valid(user, p)) {
                    return answer(-2209, "token invalid", null);
                }
                users.remove(user.id);
                migrationCodes.values().removeIf(c -> c.user == user);
                return answer(1, "ok", new JSONObject().put("userid", user.id));
            case "user/sdk/v2/additional_email":
                if (user == null) {
                    return answer(-2202, "user not exist", null);
                }
                user.email = p.getOrDefault("email", "");
                return answer(1, "ok", new JSONObject().put("userid", user.id).put("email", user.email));
            case "user/sdk/v2/is_auth_link":
                if (user == null) {
                    return answer(-2202, "user not exist", null);
                }
                return answer(1, "ok", new JSONObject().put("userid", user.id)
                        .put("is_linked", user.ids.containsKey(GOOGLE) ? 1 : 0).put("auth_id", GOOGLE));
            case "user/sdk/v2/auth_link":
            case "user/sdk/v2/auth_link_confirm":
                if (user == null) {
                    return answer(-2202, "user not exist", null);
                }
                if (identity.isEmpty()) {
                    return answer(-2503, "auth lacks its id or token", null);
                }
                if (linked != null && linked != user && path.endsWith("auth_link")) {
                    JSONObject data = new JSONObject().put("userid", linked.id).put("roles", roles(linked));
                    return answer(-2421, "this Google account is linked to another user", data);
                }
                // auth_link_confirm moves the identity from the user that holds it.
                if (linked != null) {
                    linked.ids.remove(GOOGLE);
                }
                user.ids.put(GOOGLE, identity);
                return answer(1, "ok", new JSONObject().put("userid", user.id));
            case "user/sdk/v2/auth_link_login":
                if (linked == null) {
                    return answer(-2402, "no user is linked to this Google account", null);
                }
                return login(linked, false);
            case "user/sdk/v2/auth_unlink":
                if (user == null || identity.isEmpty() || !identity.equals(user.ids.get(GOOGLE))) {
                    return answer(-2402, "this Google account is not linked to the user", null);
                }
                user.ids.remove(GOOGLE);
                return answer(1, "ok", new JSONObject().put("userid", user.id));
            case "pay/sdk/v2/order":
                if (!valid(user, p)) {
                    return answer(-2209, "token invalid", null);
                }
                String oid = "JP" + (100001 + orders.size());
                orders.put(oid, p.getOrDefault("goods_id", ""));
                return answer(1, "ok", new JSONObject().put("oid", oid).put("goods_id", orders.get(oid)));
            case "pay/sdk/v2/notify":
                return notifyPurchase(p.getOrDefault("oid", ""), p.getOrDefault("receipt_data", ""));
            case "client/sdk/v2/feedback":
                String url = "http://127.0.0.1:" + port() + "/feedback?userid="
                        + URLEncoder.encode(p.getOrDefault("userid", ""), StandardCharsets.UTF_8);
                return answer(1, "ok", new JSONObject().put("url", url));
            case "client/sdk/v2/fcmtoken":
            case "client/sdk/v2/fcmreceived":
            case "tj/sdk/v2/chat":
            case TJ_CLIENT:
                records.computeIfAbsent(path, k -> new ArrayList<>()).add(p);
                return answer(1, "ok", new JSONObject());
            default:
                return null;
        }
    }

    /** Settings from backend.properties; a notice only when notice.title is not empty. */
    private JSONObject init() throws JSONException {
        String base = "http://127.0.0.1:" + port() + "/";
        JSONObject google = new JSONObject().put("client_id", settings.getProperty("google.client_id"))
                .put("public_key", settings.getProperty("google.public_key"));
        JSONObject line = new JSONObject().put("channel_id", settings.getProperty("line.channel_id"));
        JSONObject data = new JSONObject().put("api_domain", base).put("tj_domain", base)
                .put("fcmreceived_wait", Integer.parseInt(settings.getProperty("fcmreceived_wait")))
                .put("developer_platform", new JSONObject().put("google", google).put("line", line));
        String title = settings.getProperty("notice.title", "");
        if (!title.isEmpty()) {
            data.put("notice", new JSONObject().put("state", settings.getProperty("notice.state"))
                    .put("title", title).put("body", settings.getProperty("notice.body")));
        }
        return answer(1, "ok", data);
    }

    /**
     * Checks receipt_data (JSON whose "purchaseData" is a JSON string with developerPayload and
     * productId) against the order oid, and marks the order paid.
     */
    private JSONObject notifyPurchase(String oid, String receiptData) throws JSONException {
        String goodsId = orders.get(oid);
        if (goodsId == null) {
            return answer(-2702, "order not exist", null);
        }
        JSONObject purchase = new JSONObject(new JSONObject(receiptData).getString("purchaseData"));
        if (!oid.equals(purchase.optString("developerPayload"))) {
            return answer(-2710, "developerPayload does not match the order", null);
        }
        if (!goodsId.equals(purchase.optString("productId"))) {
            return answer(-2713, "productId does not match the order", null);
        }
        if (paidOrders.contains(oid)) {
            return answer(-2712, "order already paid", null);
        }
        paidOrders.add(oid);
        return answer(1, "ok", new JSONObject().put("oid", oid).put("goods_id", goodsId));
    }

    /** Logs in the first user that matches, or makes one of that kind, sets it up and logs it in as new. */
    private JSONObject loginOrCreate(Predicate<User> match, String kind, Consumer<User> setup) throws JSONException {
        User user = find(match);
        if (user != null) {
            return login(user, false);
        }
        user = new User(String.valueOf(nextUserId++), kind);
        users.put(user.id, user);
        setup.accept(user);
        return login(user, true);
    }

    /** A login gives the user a random token if it has none, and answers the user. */
    private JSONObject login(User user, boolean isNew) throws JSONException {
        if (user.token.isEmpty()) {
            byte[] token = new byte[16];
            random.nextBytes(token);
            user.token = HexFormat.of().formatHex(token);
        }
        return answer(1, "ok", userJson(user, isNew));
    }

    private static JSONObject userJson(User user, boolean isNew) throws JSONException {
        return new JSONObject().put("userid", user.id).put("token", user.token).put("nickname", nickname(user))
                .put("email", user.email).put("email_status", user.email.isEmpty() ? "0" : "1")
                .put("utype", user.kind).put("auto_login", "1").put("is_new", isNew ? "1" : "0")
                .put("unionid", Integer.parseInt(user.id)).put("phone_code", "");
    }

    private static String nickname(User user) {
        return user.kind + "_" + user.id;
    }

    private static boolean valid(User user, Map<String, String> p) {
        return user != null && user.token.equals(p.get("token"));
    }

    private User find(Predicate<User> match) {
        return users.values().stream().filter(match).findFirst().orElse(null);
    }

    /**
     * The identity in an auth param: "userId=..&accessToken=.." for LINE (104), "id=..&idToken=.."
     * otherwise (Google, 101); "" when the id or its token is missing.
     */
    private static String identity(String authId, String auth) {
        Map<String, String> fields = parseQuery(auth);
        boolean line = LINE.equals(authId);
        String id = fields.getOrDefault(line ? "userId" : "id", "");
        return fields.getOrDefault(line ? "accessToken" : "idToken", "").isEmpty() ? "" : id;
    }

    /** The roles a user reported through the tj events 101 (enter game) and 103 (create role). */
    private JSONArray roles(User user) throws JSONException {
        Map<String, JSONObject> roles = new LinkedHashMap<>();
        for (Map<String, String> event : records.getOrDefault(TJ_CLIENT, List.of())) {
            String evt = event.get("evt");
            if (user.id.equals(event.get("userid")) && ("101".equals(evt) || "103".equals(evt))) {
                roles.put(event.get("sid") + "/" + event.get("roleid"), new JSONObject().put("server_id", event.get("sid"))
                        .put("roleid", event.get("roleid")).put("rolename", event.get("rolename")));
            }
        }
        return new JSONArray(roles.values());
    }

    private String migrationCode() {
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            code.append(letters.charAt(random.nextInt(letters.length())));
        }
        return code.toString();
    }

    private static JSONObject answer(int code, String message, JSONObject data) throws JSONException {
        JSONObject answer = new JSONObject().put("code", code).put("message", message);
        return data == null ? answer : answer.put("data", data);
    }

    /** AES/ECB/PKCS5Padding with the MD5 of the key name as key, over Base64 text (as Encryptor encrypts). */
    private static String decrypt(String base64, String keyName) throws Exception {
        byte[] key = MessageDigest.getInstance("MD5").digest(keyName.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
        return new String(cipher.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
    }

    /** "k1=v1&k2=v2" (URL-encoded) as a sorted map. */
    private static Map<String, String> parseQuery(String query) {
        Map<String, String> map = new TreeMap<>();
        if (query != null && !query.isEmpty()) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static String join(Map<String, String> params) {
        return params.entrySet().stream().map(e -> e.getKey() + "=" + e.getValue()).collect(Collectors.joining(" "));
    }

    /** A 64x64 PNG of one solid colour, for push notifications with an image. */
    private static byte[] png() throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, 0x3366CC);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
