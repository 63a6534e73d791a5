// Stand-in for the carrier's servers that the app calls (the carrier API under /My3App, the AEM
// content, the three-dot-com check-in and the prepaid server): a small HTTP server on 127.0.0.1
// that computes every answer from the state loaded from a data file (stubs/backend/data.json) and
// from the request, and changes that state as the calls ask. The app is pointed at it with the
// system property my3.backend (Environment.server).
package backend;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BackendServer {

    /** One server per class loader: later start() calls load new data and keep the port. */
    private static BackendServer running;

    private final HttpServer http;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Route> prefixRoutes = new LinkedHashMap<>();

    /** The state: the data file as loaded, changed in place by the calls. */
    JsonObject data;
    ZoneId zone;
    private long clockStart;
    private long loadedAt;

    /** Session-Token -> session; the other maps hold what the calls issue, each keyed as named. */
    Map<String, Session> sessions;
    /** msisdn|Device-ID -> touch ID token. */
    Map<String, String> touchTokens;
    /** msisdn|Device-ID -> {code, sentAt}. */
    Map<String, JsonObject> otps;
    /** Ticket of a link the answers hand out -> {kind (sso, bill), msisdn, url, expires}. */
    Map<String, JsonObject> tickets;
    /** Device-ID|banner id of the crazy banners shown on a device. */
    java.util.Set<String> viewedBanners;
    /** Devices told that they are roaming, until they are home again. */
    java.util.Set<String> roamingDevices;

    static final class Session {
        String msisdn;
        String deviceId;
        long expires;
    }

    interface Route {
        void serve(Call c) throws IOException;
    }

    /** A business error: answered with HTTP 200 and this rc code, its message from data.messages. */
    static final class Rc extends RuntimeException {
        final int code;

        Rc(int code) {
            super(null, null, false, false);
            this.code = code;
        }
    }

    /**
     * Starts the server on 127.0.0.1 with the state of dataFile and returns its base URL: on the port
     * that -Dmy3.backend names when it is set (the tests' build reserves a free one), else on a free
     * port, whose URL is then the value for my3.backend. Once started, a call loads dataFile afresh
     * and keeps the port, because the app builds its clients once.
     */
    public static synchronized String start(File dataFile) throws IOException {
        if (running == null) {
            running = new BackendServer();
        }
        running.load(dataFile);
        return "http://127.0.0.1:" + port();
    }

    /** A copy of a list in the state (what the calls recorded, e.g. locationReports), for a test to read. */
    public static synchronized JsonArray recorded(String name) {
        synchronized (running) {
            return running.list(name).deepCopy();
        }
    }

    public static int port() {
        return running.http.getAddress().getPort();
    }

    /** The latest one-time code sent for msisdn (the stand-in's SMS; also printed), or null. */
    public static String otp(String msisdn) {
        synchronized (running) {
            String code = null;
            for (Map.Entry<String, JsonObject> e : running.otps.entrySet()) {
                code = e.getKey().startsWith(msisdn + "|") ? str(e.getValue(), "code") : code;
            }
            return code;
        }
    }

    /** java backend.BackendServer [data.json]: serves until stopped and prints the setting to use. */
    public static void main(String[] args) throws IOException {
        String url = start(new File(args.length > 0 ? args[0] : "stubs/backend/data.json"));
        System.out.println("-Dmy3.backend=" + url);
    }

    private BackendServer() throws IOException {
        int port = java.net.URI.create(System.getProperty("my3.backend", "")).getPort();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Math.max(0, port)), 0);
        http.createContext("/", this::dispatch);
        Accounts.mount(this);
        Content.mount(this);
        Billing.mount(this);
        Roaming.mount(this);
        MarketingStandIn.mount(http);
        http.start();
    }

    synchronized void load(File dataFile) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        MarketingStandIn.spots = data.has("spots") ? data.getAsJsonObject("spots") : new JsonObject();
        zone = data.has("zone") ? ZoneId.of(str(data, "zone")) : ZoneId.systemDefault();
        loadedAt = System.currentTimeMillis();
        clockStart = data.has("now") ? time(str(data, "now")) : loadedAt;
        sessions = new HashMap<>();
        touchTokens = new HashMap<>();
        otps = new HashMap<>();
        tickets = new HashMap<>();
        viewedBanners = new java.util.HashSet<>();
        roamingDevices = new java.util.HashSet<>();
    }

    void on(String path, Route route) {
        routes.put(path, route);
    }

    void onPrefix(String prefix, Route route) {
        prefixRoutes.put(prefix, route);
    }

    private void dispatch(HttpExchange x) throws IOException {
        try {
            Call c = new Call(this, x);
            Route r = routes.get(c.path);
            for (Map.Entry<String, Route> e : prefixRoutes.entrySet()) {
                if (r == null && c.path.startsWith(e.getKey())) {
                    r = e.getValue();
                }
            }
            if (r == null) {
                c.send(404, "text/plain", "Not found: " + c.path);
                return;
            }
            synchronized (this) {
                try {
                    // A service that the data lists under "maintenance" is down: HTTP 503.
                    if (strings(data.get("maintenance")).contains(c.path)) {
                        c.send(503, "text/plain", "Under maintenance: " + c.path);
                        return;
                    }
                    r.serve(c);
                } catch (Rc e) {
                    c.reply(e.code, JsonNull.INSTANCE);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            byte[] b = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            x.sendResponseHeaders(500, b.length);
            x.getResponseBody().write(b);
        } finally {
            x.close();
        }
    }

    /** One request: its path, headers, form or query fields, JSON body and language. */
    static final class Call {
        final BackendServer s;
        final HttpExchange x;
        final String path;
        final Map<String, String> form = new HashMap<>();
        JsonObject json;
        /** EN, TC or SC, from Accept-Language. */
        final String lang;

        Call(BackendServer s, HttpExchange x) throws IOException {
            this.s = s;
            this.x = x;
            path = x.getRequestURI().getPath();
            parseForm(x.getRequestURI().getRawQuery());
            String body = new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String type = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
            if (type.contains("json") && !body.isEmpty()) {
                json = JsonParser.parseString(body).getAsJsonObject();
            } else {
                parseForm(body);
            }
            String l = String.valueOf(header("Accept-Language")).toUpperCase();
            lang = l.startsWith("TC") || l.startsWith("ZH-HK") || l.startsWith("ZH-TW") ? "TC" : l.startsWith("SC") || l.startsWith("ZH") ? "SC" : "EN";
        }

        private void parseForm(String raw) {
            if (raw == null || raw.isEmpty()) {
                return;
            }
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
                form.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }

        String header(String name) {
            return x.getRequestHeaders().getFirst(name);
        }

        /** A form or query field, null when absent. */
        String p(String name) {
            return form.get(name);
        }

        int intP(String name, int dflt) {
            try {
                return Integer.parseInt(p(name).trim());
            } catch (RuntimeException e) {
                return dflt;
            }
        }

        /** The app's envelope: {"rc":{"rc":code,"message":…,"sysMessage":…},"data":data}. */
        void reply(int code, JsonElement body) throws IOException {
            JsonElement m = s.data.has("messages") ? s.data.getAsJsonObject("messages").get("" + code) : null;
            reply(code, body, m == null ? "" : s.text(m, lang));
        }

        void reply(int code, JsonElement body, String message) throws IOException {
            JsonObject rc = new JsonObject();
            rc.addProperty("rc", code);
            rc.addProperty("message", message);
            rc.addProperty("sysMessage", "");
            JsonObject o = new JsonObject();
            o.add("rc", rc);
            o.add("data", body);
            sendJson(200, o);
        }

        void ok(JsonElement body) throws IOException {
            reply(1000, body);
        }

        /** Success with a message of its own (shown by the app). */
        void ok(JsonElement body, String message) throws IOException {
            reply(1000, body, message);
        }

        void sendJson(int status, JsonElement body) throws IOException {
            send(status, "application/json; charset=utf-8", new GsonBuilder().disableHtmlEscaping().create().toJson(body));
        }

        /** Sends a text; "${server}" in the data's links becomes this server's base URL. */
        void send(int status, String type, String body) throws IOException {
            send(status, type, body.replace("${server}", base()).getBytes(StandardCharsets.UTF_8));
        }

        void send(int status, String type, byte[] body) throws IOException {
            x.getResponseHeaders().set("Content-Type", type);
            x.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            try (OutputStream out = x.getResponseBody()) {
                out.write(body);
            }
        }

        /** Base URL of this server as the app reached it, for links that the answers hand out. */
        String base() {
            return "http://" + x.getRequestHeaders().getFirst("Host");
        }
    }

    // ---- state helpers ----

    /** The time of the stand-in: data.now (if given) running on from the load, else the real time. */
    long now() {
        return clockStart + System.currentTimeMillis() - loadedAt;
    }

    LocalDate today() {
        return java.time.Instant.ofEpochMilli(now()).atZone(zone).toLocalDate();
    }

    /** Epoch ms of "yyyy-MM-dd" (start of that day) or of an ISO date-time with offset. */
    long time(String s) {
        return s.length() == 10 ? LocalDate.parse(s).atStartOfDay(zone).toInstant().toEpochMilli()
                : OffsetDateTime.parse(s).toInstant().toEpochMilli();
    }

    JsonArray list(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    JsonObject account(String msisdn) {
        for (JsonElement e : list("accounts")) {
            if (e.getAsJsonObject().get("msisdn").getAsString().equals(msisdn)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The account whose msisdn and password the call carries (menu, appConfig…), else null. */
    JsonObject credentials(Call c) {
        JsonObject a = account(c.p("msisdn"));
        return a != null && str(a, "password").equals(c.p("password")) ? a : null;
    }

    String newSession(JsonObject account, String deviceId) {
        Session s = new Session();
        s.msisdn = str(account, "msisdn");
        s.deviceId = deviceId;
        s.expires = now() + sessionMillis();
        String token = UUID.randomUUID().toString();
        sessions.put(token, s);
        return token;
    }

    long sessionMillis() {
        return (data.has("sessionMinutes") ? data.get("sessionMinutes").getAsLong() : 30) * 60000L;
    }

    /**
     * The account line a member call is about: the form's msisdn (the session's own or one of its
     * family lines), else the session's. A missing, expired or other device's token gives rc 2004.
     */
    JsonObject member(Call c) {
        Session s = sessions.get(c.header("Session-Token"));
        if (s == null || s.expires < now() || !s.deviceId.equals(String.valueOf(c.header("Device-ID")))) {
            throw new Rc(2004);
        }
        String asked = c.p("msisdn");
        JsonObject owner = account(s.msisdn);
        if (asked != null && !asked.isEmpty() && !asked.equals(s.msisdn)) {
            if (!strings(owner.get("children")).contains(asked)) {
                throw new Rc(2004);
            }
            owner = account(asked);
        }
        s.expires = now() + sessionMillis();
        return owner;
    }

    /** The session's account, or null when the call carries no valid token (no error). */
    JsonObject optionalMember(Call c) {
        try {
            return member(c);
        } catch (Rc e) {
            return null;
        }
    }

    // ---- catalogue helpers ----

    /** Text of a value that is either plain or an object per language {"EN":…,"TC":…,"SC":…}. */
    String text(JsonElement e, String lang) {
        JsonElement l = localize(e, lang);
        return l == null || l.isJsonNull() ? null : l.getAsString();
    }

    /** The text data.texts[key] in lang, with each {name} replaced by the value that follows that name in args. */
    String say(String key, String lang, String... args) {
        JsonElement t = data.has("texts") ? data.getAsJsonObject("texts").get(key) : null;
        String r = t == null ? key : text(t, lang);
        for (int i = 0; i + 1 < args.length; i += 2) {
            r = r.replace("{" + args[i] + "}", args[i + 1]);
        }
        return r;
    }

    /** A copy of e with every per-language object replaced by its text in lang (SC falls back to TC, then EN). */
    JsonElement localize(JsonElement e, String lang) {
        if (e == null) {
            return null;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement i : e.getAsJsonArray()) {
                a.add(localize(i, lang));
            }
            return a;
        }
        if (!e.isJsonObject()) {
            return e;
        }
        JsonObject o = e.getAsJsonObject();
        if (o.has("EN") && o.keySet().stream().allMatch(k -> k.equals("EN") || k.equals("TC") || k.equals("SC"))) {
            return o.has(lang) ? o.get(lang) : lang.equals("SC") && o.has("TC") ? o.get("TC") : o.get("EN");
        }
        JsonObject r = new JsonObject();
        for (Map.Entry<String, JsonElement> m : o.entrySet()) {
            if (!m.getKey().equals("when")) {
                r.add(m.getKey(), localize(m.getValue(), lang));
            }
        }
        return r;
    }

    /**
     * The facts a catalogue row's "when" is checked against: login (true/false), the account's
     * fields when one is known, and the request's fields.
     */
    Map<String, String> context(Call c, JsonObject account) {
        Map<String, String> ctx = new HashMap<>();
        if (account != null) {
            for (Map.Entry<String, JsonElement> m : account.entrySet()) {
                if (m.getValue().isJsonPrimitive() && !m.getKey().equals("password")) {
                    ctx.put(m.getKey(), m.getValue().getAsString());
                }
            }
        }
        ctx.putAll(c.form);
        ctx.put("login", "" + (account != null));
        return ctx;
    }

    /** A row applies when each key of its "when" has the context's value (or one of a list). */
    static boolean applies(JsonObject row, Map<String, String> ctx) {
        if (!row.has("when")) {
            return true;
        }
        for (Map.Entry<String, JsonElement> m : row.getAsJsonObject("when").entrySet()) {
            String v = ctx.get(m.getKey());
            if (v == null || !strings(m.getValue()).contains(v)) {
                return false;
            }
        }
        return true;
    }

    /** The rows of a catalogue that apply, filtered by each nested list's rows too, sorted by "sequence". */
    JsonArray select(JsonArray rows, Map<String, String> ctx, String lang) {
        List<JsonObject> picked = new ArrayList<>();
        for (JsonElement e : rows) {
            JsonObject row = e.getAsJsonObject();
            if (applies(row, ctx)) {
                JsonObject copy = row.deepCopy();
                for (Map.Entry<String, JsonElement> m : row.entrySet()) {
                    if (m.getValue().isJsonArray() && m.getValue().getAsJsonArray().size() > 0
                            && m.getValue().getAsJsonArray().get(0).isJsonObject()) {
                        copy.add(m.getKey(), select(m.getValue().getAsJsonArray(), ctx, null));
                    }
                }
                picked.add(copy);
            }
        }
        picked.sort(Comparator.comparingDouble(o -> str(o, "sequence").matches("-?\\d+(\\.\\d+)?") ? o.get("sequence").getAsDouble() : 0));
        JsonArray r = new JsonArray();
        for (JsonObject o : picked) {
            r.add(lang == null ? o : localize(o, lang));
        }
        return r;
    }

    static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static boolean bool(JsonObject o, String key) {
        return o != null && o.has(key) && o.get(key).getAsBoolean();
    }

    /** A single value or a list of values, as strings. */
    static List<String> strings(JsonElement e) {
        List<String> r = new ArrayList<>();
        if (e != null && e.isJsonArray()) {
            for (JsonElement i : e.getAsJsonArray()) {
                r.add(i.getAsString());
            }
        } else if (e != null && !e.isJsonNull()) {
            r.add(e.getAsString());
        }
        return r;
    }
}
