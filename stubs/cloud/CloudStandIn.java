package cloud;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stands in for the cloud account service (openapi) and the content host the app's *.example
 * names stand for: a small HTTP server on 127.0.0.1 that answers the requests of
 * app.openapi.util.OpenApiUtils, app.openapi2.* and app.openapi.SiteRedirectTask, keeping accounts,
 * tokens, services and bound devices in memory. Signed requests must carry
 * sig = lower-case hex MD5 of the path and query as sent (up to "&sig=") followed by the client's
 * secret. Refusals are 400 {"error":{"type","code","message"}}, as the app reads them. It also
 * serves the version.json files and the terms page the start fetches. Point the app at it with the
 * system property openapi.server = url().
 */
public final class CloudStandIn {
    /** Error codes of the refusals (the app shows status and code). */
    public static final int ERROR_CLIENT = 1;
    public static final int ERROR_SIGNATURE = 2;
    public static final int ERROR_REQUEST = 4;
    public static final int ERROR_PASSWORD = 10;
    public static final int ERROR_EMAIL_TAKEN = 11;
    /** A refresh token that is unknown: the app asks the user to sign in again. */
    public static final int ERROR_REFRESH = 14;
    public static final int ERROR_TOKEN = 20;
    /** connect_sdk with policy=default for a social account not yet linked: the app retries with policy=create. */
    public static final int ERROR_NOT_LINKED = 54;

    /**
     * One cloud account. services: service name to its device entries; devices: the bound devices
     * (a device's "fw_upgrade" object is its firmware-upgrade state, command 1006); events: camera
     * events {solsalix_id, timestamp (ms), type} (command 1604).
     */
    public static final class Account {
        public String userId;
        public String email;
        public String password;
        public String firstName = "";
        public String lastName = "";
        public String language = "";
        public boolean subscribed;
        public final Map<String, List<JSONObject>> services = new LinkedHashMap<>();
        public final List<JSONObject> devices = new ArrayList<>();
        public final List<JSONObject> events = new ArrayList<>();
    }

    /** Client id to signing secret; by default the placeholders the app is built with (OpenApiHelper.applyServerKeys). */
    public final Map<String, String> clients = new HashMap<>();
    /** Accounts by lower-case email. */
    public final Map<String, Account> accounts = new LinkedHashMap<>();
    /** Documents by path (version.json files, pages); any other *.html path gets the terms page. */
    public final Map<String, String> pages = new HashMap<>();
    /** The API host req_src names, the region and the site 1211 gives. */
    public String apiHost = "api.service.example";
    public String region = "US";
    public String site = "api.service.example";
    /** The app versions the push server offers (GET /latestapp), as "major.minor.patch". */
    public String latestVersion = "0.0.0";
    public String promoVersion = "0.0.0";
    /** The phones' push registrations (POST /notification) by push_token. */
    public final Map<String, JSONObject> notifications = new LinkedHashMap<>();

    private final Map<String, Account> userTokens = new HashMap<>();
    private final Map<String, Account> refreshTokens = new HashMap<>();
    private final Map<String, Account> linked = new HashMap<>();
    private final List<String> appTokens = new ArrayList<>();
    private HttpServer server;
    /** The device relay (remote access to a bound router), started with the server. */
    public final CloudRelay relay = new CloudRelay(this);

    public CloudStandIn() {
        this.clients.put("YOUR_CLIENT_ID", "YOUR_SIGNING_SECRET");
        this.clients.put("YOUR_SUB_CLIENT_ID", "YOUR_SUB_SIGNING_SECRET");
        this.pages.put("/RouterApp/V140/Public/version.json", "{\"LastUploadTime\":0}");
        this.pages.put("/FWConfig/Public/version.json", "{\"LastUploadTime\":0}");
    }

    /** Starts the server on a free port of 127.0.0.1 and returns the port. */
    public int start() throws IOException {
        this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        this.server.createContext("/", this::handle);
        this.server.start();
        this.relay.start();
        return this.server.getAddress().getPort();
    }

    public void stop() {
        if (this.server != null) {
            this.server.stop(0);
            this.server = null;
            this.relay.stop();
        }
    }

    /** The value for the system property openapi.server, e.g. "http://127.0.0.1:40123". */
    public String url() {
        return "http://127.0.0.1:" + this.server.getAddress().getPort();
    }

    /** Adds an account as if it had signed up. */
    public synchronized Account addAccount(String email, String password, String firstName, String lastName) {
        Account account = new Account();
        account.userId = UUID.randomUUID().toString();
        account.email = email.toLowerCase();
        account.password = password;
        account.firstName = firstName == null ? "" : firstName;
        account.lastName = lastName == null ? "" : lastName;
        this.accounts.put(account.email, account);
        return account;
    }

    /** Ends the account's sessions elsewhere: its refresh tokens stop working. */
    public synchronized void endSessions(String email) {
        Account account = account(email);
        this.refreshTokens.values().removeIf(each -> each == account);
    }

    public synchronized Account account(String email) {
        return this.accounts.get(email.toLowerCase());
    }

    /** The account an access token was given to, or null (the relay's sign-in). */
    synchronized Account accountOfToken(String token) {
        return this.userTokens.get(token);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getRawPath();
            String query = exchange.getRequestURI().getRawQuery();
            Map<String, String> params = parse(query);
            String body = read(exchange.getRequestBody());
            if (path.startsWith("/service/") || path.startsWith("/oauth/access_token") || path.startsWith("/oauth/sub_access_token")) {
                String client = params.containsKey("sub_client_id") ? params.get("sub_client_id") : params.get("client_id");
                if (!this.clients.containsKey(client)) {
                    error(exchange, ERROR_CLIENT, "invalid client");
                    return;
                }
                int at = query == null ? -1 : query.lastIndexOf("&sig=");
                if (at < 0 || !md5(path + "?" + query.substring(0, at) + this.clients.get(client)).equals(params.get("sig"))) {
                    error(exchange, ERROR_SIGNATURE, "invalid signature");
                    return;
                }
            }
            switch (path) {
                case "/service/req_src":
                    reply(exchange, 200, "text/plain", this.apiHost);
                    return;
                case "/oauth/access_token":
                    accessToken(exchange, params);
                    return;
                case "/oauth/sub_access_token":
                    if (this.userTokens.get(params.get("access_token")) == null) {
                        error(exchange, ERROR_TOKEN, "invalid access token");
                        return;
                    }
                    json(exchange, new JSONObject().put("access_token", token()).put("expires_in", 3600));
                    return;
                case "/oauth/connect_sdk":
                    connect(exchange, params);
                    return;
                case "/oauth/revoke": {
                    // Ends the session: its refresh tokens stop working. The access token itself
                    // lives on until it expires, so the logout's service updates that the app
                    // sends after the revoke still go through.
                    Account revoked = this.userTokens.get(params.get("access_token"));
                    this.refreshTokens.values().removeIf(account -> account == revoked);
                    json(exchange, new JSONObject());
                    return;
                }
                case "/me/user/add":
                    addUser(exchange, params, body);
                    return;
                case "/oauth/token": {
                    // The push server's app login (ApiClient.login): the password is the phone id in Base64.
                    JSONObject login = new JSONObject(body);
                    String id = login.optString("username");
                    if (!this.clients.containsKey(login.optString("client_id")) || !"app".equals(login.optString("grant_type"))
                            || id.isEmpty() || !java.util.Base64.getEncoder().encodeToString(id.getBytes(StandardCharsets.UTF_8)).equals(login.optString("password"))) {
                        error(exchange, ERROR_PASSWORD, "invalid grant");
                        return;
                    }
                    String pushToken = token();
                    this.appTokens.add(pushToken);
                    json(exchange, new JSONObject().put("access_token", pushToken).put("token_type", "Bearer"));
                    return;
                }
                case "/latestapp":
                case "/notification": {
                    // The push server's requests carry the app token of /oauth/token as "Bearer <token>".
                    String bearer = String.valueOf(exchange.getRequestHeaders().getFirst("Authorization"));
                    if (!this.appTokens.contains(bearer.replaceFirst("^Bearer ", ""))) {
                        error(exchange, ERROR_TOKEN, "invalid access token");
                        return;
                    }
                    if (path.equals("/notification")) {
                        JSONObject registration = new JSONObject(body);
                        this.notifications.put(registration.optString("push_token"), registration);
                        json(exchange, new JSONObject());
                        return;
                    }
                    String[] latest = this.latestVersion.split("\\.");
                    String[] promo = this.promoVersion.split("\\.");
                    json(exchange, new JSONObject().put("latestMajor", latest[0]).put("latestMinor", latest[1]).put("latestPatch", latest[2])
                            .put("promoMajor", promo[0]).put("promoMinor", promo[1]).put("promoPatch", promo[2]));
                    return;
                }
                default:
                    break;
            }
            if (path.startsWith("/me/")) {
                Account account = this.userTokens.get(params.get("access_token"));
                boolean appToken = this.appTokens.contains(params.get("access_token"));
                JSONObject request = body.isEmpty() ? new JSONObject() : new JSONObject(body);
                if (path.equals("/me/cmd") && request.optInt("cmd") == 1211 && (account != null || appToken)) {
                    json(exchange, new JSONObject().put("data", new JSONObject().put("region", this.region).put("site", this.site)));
                    return;
                }
                if (account == null) {
                    error(exchange, ERROR_TOKEN, "invalid access token");
                    return;
                }
                if (path.equals("/me/cmd")) {
                    command(exchange, account, request.optInt("cmd"), request.opt("data"));
                } else if (path.equals("/me/user/services")) {
                    putServices(account, request.getJSONObject("data").optJSONArray("services"));
                    json(exchange, new JSONObject().put("data", new JSONObject()));
                } else if (path.equals("/me/device/unbind")) {
                    String id = request.getJSONObject("data").optString("solsalix_id");
                    account.devices.removeIf(device -> id.equals(device.optString("solsalix_id")));
                    json(exchange, new JSONObject().put("data", new JSONObject()));
                } else {
                    reply(exchange, 404, "text/plain", "");
                }
                return;
            }
            if (path.equals("/")) {
                reply(exchange, 200, "text/plain", "");
            } else if (this.pages.containsKey(path)) {
                reply(exchange, 200, path.endsWith(".json") ? "application/json" : "text/html", this.pages.get(path));
            } else if (path.endsWith(".html")) {
                reply(exchange, 200, "text/html", "<html><head><meta charset=\"utf-8\"><title>Terms of use and privacy policy</title></head>"
                        + "<body><h1>Terms of use and privacy policy</h1><p>Stand-in page.</p></body></html>");
            } else {
                reply(exchange, 404, "text/plain", "");
            }
        } catch (Exception e) {
            error(exchange, ERROR_REQUEST, String.valueOf(e.getMessage()));
        }
    }

    private void accessToken(HttpExchange exchange, Map<String, String> params) throws Exception {
        String grant = String.valueOf(params.get("grant_type"));
        Account account;
        switch (grant) {
            case "client_credentials": {
                String token = token();
                this.appTokens.add(token);
                json(exchange, new JSONObject().put("access_token", token).put("expires_in", 3600));
                return;
            }
            case "password":
                account = this.accounts.get(String.valueOf(params.get("username")).toLowerCase());
                if (account == null || !account.password.equals(params.get("password"))) {
                    error(exchange, ERROR_PASSWORD, "invalid user name or password");
                    return;
                }
                break;
            case "refresh_token":
                account = this.refreshTokens.get(params.get("code"));
                if (account == null) {
                    error(exchange, ERROR_REFRESH, "invalid refresh token");
                    return;
                }
                break;
            default:
                error(exchange, ERROR_REQUEST, "unsupported grant type");
                return;
        }
        // Every access token issued here stays valid until the server stops, even though the reply
        // says expires_in 3600, because nothing ever removes entries from userTokens or appTokens.
        // Under OAuth 2.0, expires_in is the access token's lifetime in seconds, and a server
        // refuses the token once that time has passed.
        JSONObject reply = new JSONObject().put("access_token", userToken(account)).put("expires_in", 3600);
        if (grant.equals("password")) {
            reply.put("refresh_token", refreshToken(account));
        }
        json(exchange, reply);
    }

    /** Social sign-in: the account linked to service and service token; policy=create makes one. */
    private void connect(HttpExchange exchange, Map<String, String> params) throws Exception {
        if (!this.appTokens.contains(params.get("access_token"))) {
            error(exchange, ERROR_TOKEN, "invalid access token");
            return;
        }
        String key = params.get("service") + ":" + params.get("service_token");
        Account account = this.linked.get(key);
        if (account == null) {
            if (!"create".equals(params.get("policy"))) {
                error(exchange, ERROR_NOT_LINKED, "account not linked");
                return;
            }
            account = addAccount(params.get("service_token") + "@" + params.get("service") + ".example", UUID.randomUUID().toString(), "", "");
            this.linked.put(key, account);
        }
        exchange.getResponseHeaders().set("Location", params.get("redirect_uri") + "?access_token=" + userToken(account)
                + "&refresh_token=" + refreshToken(account) + "&api_site=" + this.apiHost + "&service=" + params.get("service"));
        exchange.sendResponseHeaders(302, -1);
        exchange.close();
    }

    private void addUser(HttpExchange exchange, Map<String, String> params, String body) throws Exception {
        if (!this.appTokens.contains(params.get("access_token"))) {
            error(exchange, ERROR_TOKEN, "invalid access token");
            return;
        }
        JSONObject data = new JSONObject(body).getJSONObject("data");
        if (this.accounts.containsKey(data.getString("email").toLowerCase())) {
            error(exchange, ERROR_EMAIL_TAKEN, "email already registered");
            return;
        }
        Account account = addAccount(data.getString("email"), data.getString("password"), data.optString("first_name"), data.optString("last_name"));
        account.language = data.optString("language");
        json(exchange, new JSONObject().put("data", new JSONObject().put("access_token", userToken(account))));
    }

    private void command(HttpExchange exchange, Account account, int cmd, Object data) throws Exception {
        Object reply = new JSONObject();
        switch (cmd) {
            case 1009:
                reply = new JSONObject().put("user_id", account.userId).put("email", account.email)
                        .put("first_name", account.firstName).put("last_name", account.lastName).put("subscribed", account.subscribed);
                break;
            case 1010: {
                JSONObject update = (JSONObject) data;
                if (update.has("new_password")) {
                    if (!account.password.equals(update.optString("password"))) {
                        error(exchange, ERROR_PASSWORD, "invalid password");
                        return;
                    }
                    account.password = update.getString("new_password");
                }
                account.subscribed = update.optBoolean("subscribed", account.subscribed);
                break;
            }
            case 1204: {
                JSONArray services = new JSONArray();
                for (Map.Entry<String, List<JSONObject>> service : account.services.entrySet()) {
                    services.put(new JSONObject().put("name", service.getKey()).put("devices", new JSONArray(service.getValue())));
                }
                reply = services;
                break;
            }
            case 1205:
            case 1015:
            case 1016:
                putServices(account, ((JSONObject) data).optJSONArray("services"));
                break;
            case 1007:
                reply = new JSONArray(account.devices);
                break;
            case 1008: {
                JSONArray asked = (JSONArray) data;
                JSONArray devices = new JSONArray();
                for (int i = 0; asked != null && i < asked.length(); i++) {
                    for (JSONObject device : account.devices) {
                        if (device.optString("solsalix_id").equals(asked.getJSONObject(i).optString("solsalix_id"))) {
                            devices.put(device);
                        }
                    }
                }
                reply = devices;
                break;
            }
            case 1006: {
                String id = ((JSONObject) data).optString("solsalix_id");
                JSONObject upgrade = null;
                for (JSONObject device : account.devices) {
                    if (id.equals(device.optString("solsalix_id"))) {
                        upgrade = device.optJSONObject("fw_upgrade");
                    }
                }
                if (upgrade == null) {
                    error(exchange, ERROR_REQUEST, "no upgrade of device " + id);
                    return;
                }
                reply = new JSONObject(upgrade.toString()).put("solsalix_id", id);
                break;
            }
            case 1604: {
                // the events within [start_time, end_time], as one "raw" group
                JSONObject range = (JSONObject) data;
                JSONArray events = new JSONArray();
                for (JSONObject event : account.events) {
                    long time = event.optLong("timestamp");
                    if (time >= range.optLong("start_time") && time <= range.optLong("end_time")) {
                        events.put(event);
                    }
                }
                reply = new JSONArray().put(new JSONObject().put("type", "raw").put("events", events));
                break;
            }
            default:
                error(exchange, ERROR_REQUEST, "unknown command " + cmd);
                return;
        }
        json(exchange, new JSONObject().put("data", reply));
    }

    /** Each posted device entry replaces the one of the same service, solsalix_id and token. */
    private static void putServices(Account account, JSONArray services) throws Exception {
        for (int i = 0; services != null && i < services.length(); i++) {
            JSONObject service = services.getJSONObject(i);
            List<JSONObject> entries = account.services.computeIfAbsent(service.optString("name"), name -> new ArrayList<>());
            JSONArray devices = service.optJSONArray("devices");
            for (int j = 0; devices != null && j < devices.length(); j++) {
                JSONObject device = devices.getJSONObject(j);
                entries.removeIf(entry -> entry.optString("solsalix_id").equals(device.optString("solsalix_id"))
                        && entry.optString("token").equals(device.optString("token")));
                entries.add(device);
            }
        }
    }

    private String userToken(Account account) {
        String token = token();
        this.userTokens.put(token, account);
        return token;
    }

    private String refreshToken(Account account) {
        String token = token();
        this.refreshTokens.put(token, account);
        return token;
    }

    private static String token() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static void error(HttpExchange exchange, int code, String message) throws IOException {
        try {
            reply(exchange, 400, "application/json", new JSONObject().put("error",
                    new JSONObject().put("type", "error").put("code", String.valueOf(code)).put("message", message)).toString());
        } catch (org.json.JSONException e) {
            throw new IOException(e);
        }
    }

    private static void json(HttpExchange exchange, JSONObject reply) throws IOException {
        reply(exchange, 200, "application/json", reply.toString());
    }

    private static void reply(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        if (exchange.getRequestMethod().equals("HEAD")) {
            exchange.sendResponseHeaders(status, -1);
        } else {
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }

    private static Map<String, String> parse(String query) throws IOException {
        Map<String, String> params = new HashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int at = pair.indexOf('=');
                String name = at < 0 ? pair : pair.substring(0, at);
                params.put(URLDecoder.decode(name, "UTF-8"), at < 0 ? "" : URLDecoder.decode(pair.substring(at + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) > 0) {
            out.write(buffer, 0, count);
        }
        return out.toString("UTF-8");
    }

    private static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
