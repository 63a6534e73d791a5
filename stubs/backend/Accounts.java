// Part of the backend stand-in (see BackendServer): sign-in, sessions, app config and the prepaid
// server's customer check, computed from the accounts and config of the data file.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;

import static backend.BackendServer.bool;
import static backend.BackendServer.str;
import static backend.BackendServer.strings;

final class Accounts {

    private Accounts() {
    }

    static void mount(BackendServer s) {
        s.on("/My3App/appConfig", c -> {
            Map<String, String> ctx = s.context(c, s.credentials(c));
            c.ok(s.select(s.list("config"), ctx, c.lang));
        });

        s.on("/My3App/member/login", c -> {
            String msisdn = String.valueOf(c.p("msisdn"));
            String device = String.valueOf(c.header("Device-ID"));
            JsonObject a = s.account(msisdn);
            if ("TOUCH".equals(c.p("loginType"))) {
                String token = s.touchTokens.get(msisdn + "|" + device);
                if (a == null || token == null || !token.equals(c.header("Touch-ID-Token"))) {
                    throw new BackendServer.Rc(2005);
                }
            } else if (a == null || !str(a, "password").equals(c.p("password"))) {
                throw new BackendServer.Rc(2002);
            }
            if (bool(a, "useSupremeApp")) {
                throw new BackendServer.Rc(2030);
            }
            c.ok(login(s, c, a, device));
        });

        s.on("/My3App/member/logout", c -> {
            s.sessions.remove(c.header("Session-Token"));
            c.ok(null);
        });

        // The prepaid server answers by HTTP status: 200 with the verdict, 400 without a user id.
        s.on("/ft-prepaid-pro/user/existingCustDipping", c -> {
            String id = c.json == null ? "" : str(c.json, c.json.has("id") ? "id" : "username").trim();
            if (id.isEmpty()) {
                c.sendJson(400, new JsonObject());
                return;
            }
            JsonObject r = new JsonObject();
            r.addProperty("existingCust", false);
            for (JsonElement e : s.list("dtUsers")) {
                if (str(e.getAsJsonObject(), "id").equalsIgnoreCase(id)) {
                    r.addProperty("existingCust", true);
                    r.addProperty("custId", str(e.getAsJsonObject(), "custId"));
                }
            }
            c.sendJson(200, r);
        });
    }

    /** The login answer: a new session bound to the device, and the account as the app stores it. */
    static JsonObject login(BackendServer s, BackendServer.Call c, JsonObject a, String device) {
        JsonObject d = line(a);
        d.addProperty("sessionToken", s.newSession(a, device));
        d.addProperty("deviceID", device);
        d.addProperty("isPrepaid", bool(a, "isPrepaid"));
        d.addProperty("isCorporateCustomer", bool(a, "isCorporateCustomer"));
        d.addProperty("familyPlan", str(a, "familyPlan"));
        JsonArray children = new JsonArray();
        for (String m : strings(a.get("children"))) {
            children.add(line(s.account(m)));
        }
        d.add("children", children);
        d.add("addressProof", addressProof(s, a));
        return d;
    }

    /** The fields of one line (the account or a family member) that the login answer carries. */
    private static JsonObject line(JsonObject a) {
        JsonObject d = new JsonObject();
        for (String k : new String[]{"msisdn", "custId", "customerClass", "whiteLabel", "networkType"}) {
            d.addProperty(k, str(a, k));
        }
        // Opaque analytics ids, fixed per customer.
        for (int i = 1; i <= 2; i++) {
            d.addProperty("token" + i, UUID.nameUUIDFromBytes((str(a, "custId") + "/" + i).getBytes(StandardCharsets.UTF_8)).toString());
        }
        return d;
    }

    /** The address-proof state as login reports it; an account without one has completed it (-1). */
    static JsonObject addressProof(BackendServer s, JsonObject a) {
        JsonObject p = a.has("addressProof") ? a.getAsJsonObject("addressProof") : new JsonObject();
        int state = p.has("letterState") ? p.get("letterState").getAsInt() : -1;
        JsonObject d = new JsonObject();
        d.addProperty("needProof", state != -1);
        d.addProperty("suspended", state == -2);
        d.addProperty("letterState", state);
        long lock = p.has("lockUntil") ? p.get("lockUntil").getAsLong() - s.now() : 0;
        d.addProperty("lockupDuration", Math.max(0, (lock + 999) / 1000));
        for (String k : new String[]{"stateMsg", "deadlineMsg", "warningMsg"}) {
            d.addProperty(k, p.has(k) ? s.text(p.get(k), "TC") : "");
            d.addProperty(k + "En", p.has(k) ? s.text(p.get(k), "EN") : "");
        }
        return d;
    }
}
