// Stand-in for the marketing service (the tag server of the SDK in com.ralnoro.mkt.mobile.sdk),
// which can't be had; not the service itself. It takes what the SDK sends (events, identities,
// push tokens, identity detaches) and keeps it in memory for tests to read, gives each device
// session the _SI_M_SID cookie the SDK reads its session from, answers a spot request with where the
// spot's content is, from the data file's "spots" (spot id -> {"html"} or {"url"}), and has no
// other content: a spot not there and geofences are 404, which the SDK reads as "none", so the app's
// own default ads show; it sends no messages. BackendServer mounts it and hands it the data's spots;
// the SDK's tag.server points at the server's root.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class MarketingStandIn {

    /** Every event posted, in the order received. */
    public static final List<JsonObject> events = new CopyOnWriteArrayList<>();
    /** Every other call taken: "METHOD path body". */
    public static final List<String> calls = new CopyOnWriteArrayList<>();

    private static final String SESSION_COOKIE = "_SI_M_SID";
    /** The session the service grants: ended after 30 minutes without events, or 4 hours in all. */
    private static final int SESSION_TIMEOUT_MINUTES = 30;
    private static final int SESSION_MAX_MINUTES = 240;
    /** The data file's "spots": spot id -> {"html": the ad's page} or {"url": where it is}. */
    static volatile JsonObject spots = new JsonObject();

    public static void mount(HttpServer server) {
        server.createContext("/e/", MarketingStandIn::events);
        server.createContext("/device/", exchange -> take(exchange, "POST", "DELETE"));
        server.createContext("/tokens/", exchange -> take(exchange, "PUT"));
        server.createContext("/spots/", MarketingStandIn::spot);
        server.createContext("/geofences/", exchange -> none(exchange, "GET"));
    }

    /** POST e/{tenant}: a JSON array of events. */
    private static void events(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            reply(exchange, 405);
            return;
        }
        JsonElement body = JsonParser.parseString(body(exchange));
        for (JsonElement event : body.getAsJsonArray()) {
            events.add(event.getAsJsonObject());
        }
        exchange.getResponseHeaders().add("Set-Cookie", SESSION_COOKIE + "=" + sessionId(exchange)
                + "." + SESSION_TIMEOUT_MINUTES + "." + SESSION_MAX_MINUTES + "; Path=/");
        reply(exchange, 204);
    }

    /** The session the request's cookie names, or a new one. */
    private static String sessionId(HttpExchange exchange) {
        String cookies = exchange.getRequestHeaders().getFirst("Cookie");
        if (cookies != null) {
            for (String cookie : cookies.split(";")) {
                String[] pair = cookie.trim().split("=", 2);
                if (pair.length == 2 && SESSION_COOKIE.equals(pair[0]) && !pair[1].isEmpty()) {
                    return pair[1].split("\\.")[0];
                }
            }
        }
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static void take(HttpExchange exchange, String... methods) throws IOException {
        if (!List.of(methods).contains(exchange.getRequestMethod())) {
            reply(exchange, 405);
            return;
        }
        calls.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " " + body(exchange));
        reply(exchange, 204);
    }

    /**
     * GET spots/{tenant}/{device}/{application}/{spot}: {"url"} of the spot's content, its HTML as a
     * data URL, "${server}" in either becoming this server's base URL; a spot not in the data: 404.
     */
    private static void spot(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JsonObject spot = spots.getAsJsonObject(path.substring(path.lastIndexOf('/') + 1));
        if (spot == null || !"GET".equals(exchange.getRequestMethod())) {
            none(exchange, "GET");
            return;
        }
        calls.add("GET " + path);
        String content = (spot.has("html") ? spot.get("html") : spot.get("url")).getAsString()
                .replace("${server}", "http://" + exchange.getRequestHeaders().getFirst("Host"));
        JsonObject answer = new JsonObject();
        answer.addProperty("url", !spot.has("html") ? content : "data:text/html;charset=utf-8;base64,"
                + Base64.getEncoder().encodeToString(content.getBytes(StandardCharsets.UTF_8)));
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private static void none(HttpExchange exchange, String method) throws IOException {
        if (!method.equals(exchange.getRequestMethod())) {
            reply(exchange, 405);
            return;
        }
        calls.add(method + " " + exchange.getRequestURI().getPath());
        reply(exchange, 404);
    }

    private static String body(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void reply(HttpExchange exchange, int status) throws IOException {
        exchange.sendResponseHeaders(status, -1);
        exchange.close();
    }
}
