// Part of the backend stand-in (see BackendServer): sign-in, sessions, app config and the prepaid
// server's customer check, computed from the accounts and config of the data file.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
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

        // A one-time code for the number and password, kept for this device; a repeat too soon gives 2032.
        s.on("/My3App/member/sendOTP", c -> {
            JsonObject a = checkPassword(s, c);
            String key = str(a, "msisdn") + "|" + c.header("Device-ID");
            JsonObject last = s.otps.get(key);
            if (last != null && s.now() - last.get("sentAt").getAsLong() < seconds(s, "otpResendSeconds", 60) * 1000) {
                throw new BackendServer.Rc(2032);
            }
            StringBuilder code = new StringBuilder();
            for (int i = 0; i < 6; i++) {
                code.append(RANDOM.nextInt(10));
            }
            JsonObject otp = new JsonObject();
            otp.addProperty("code", code.toString());
            otp.addProperty("sentAt", s.now());
            s.otps.put(key, otp);
            System.out.println("backend: one-time code for " + str(a, "msisdn") + ": " + code);
            c.ok(null);
        });

        s.on("/My3App/member/loginOTP", c -> {
            JsonObject a = checkPassword(s, c);
            String key = str(a, "msisdn") + "|" + c.header("Device-ID");
            JsonObject otp = s.otps.get(key);
            if (otp == null || !str(otp, "code").equals(c.p("otp"))
                    || s.now() - otp.get("sentAt").getAsLong() > seconds(s, "otpValidSeconds", 300) * 1000) {
                throw new BackendServer.Rc(2031);
            }
            s.otps.remove(key);
            c.ok(login(s, c, a, String.valueOf(c.header("Device-ID"))));
        });

        s.on("/My3App/member/touchId/register", c -> {
            JsonObject a = s.member(c);
            String token = UUID.randomUUID().toString();
            s.touchTokens.put(str(a, "msisdn") + "|" + c.header("Device-ID"), token);
            JsonObject d = new JsonObject();
            d.addProperty("deviceId", c.header("Device-ID"));
            d.addProperty("touchIdToken", token);
            c.ok(d);
        });

        s.on("/My3App/member/touchId/remove", c -> {
            JsonObject a = s.member(c);
            String key = str(a, "msisdn") + "|" + c.header("Device-ID");
            if (String.valueOf(c.header("Touch-ID-Token")).equals(s.touchTokens.get(key))) {
                s.touchTokens.remove(key);
            }
            c.ok(new JsonObject());
        });

        // A one-time link that signs the session's user in to a web page; it lives SSO_LOGIN_EXPIRY_TIME seconds.
        s.on("/My3App/sso/getLoginURL", c -> {
            JsonObject a = s.member(c);
            String ticket = UUID.randomUUID().toString();
            JsonObject t = new JsonObject();
            t.addProperty("kind", "sso");
            t.addProperty("msisdn", str(a, "msisdn"));
            t.addProperty("token", c.header("Session-Token"));
            t.addProperty("url", String.valueOf(c.p("url")));
            t.addProperty("expires", s.now() + configSeconds(s, "SSO_LOGIN_EXPIRY_TIME") * 1000);
            s.tickets.put(ticket, t);
            JsonObject d = new JsonObject();
            d.addProperty("loginURL", c.base() + "/My3App/sso/silentLogin?ticket=" + ticket);
            c.ok(d);
        });

        s.on("/My3App/sso/silentLogin", c -> {
            JsonObject t = s.tickets.remove(String.valueOf(c.p("ticket")));
            if (t == null || !str(t, "kind").equals("sso") || t.get("expires").getAsLong() < s.now()) {
                c.send(403, "text/html; charset=utf-8", "<html><body><p>" + s.say("ssoExpired", c.lang) + "</p></body></html>");
                return;
            }
            c.x.getResponseHeaders().add("Set-Cookie", "Session-Token=" + str(t, "token") + "; Path=/");
            c.x.getResponseHeaders().add("Set-Cookie", "MSISDN=" + str(t, "msisdn") + "; Path=/");
            c.x.getResponseHeaders().set("Location", str(t, "url"));
            c.send(302, "text/plain", "");
        });

        s.on("/My3App/member/profile", c -> {
            JsonObject a = s.member(c);
            JsonObject d = new JsonObject();
            d.addProperty("name", s.text(a.get("name"), c.lang));
            d.addProperty("msisdn", str(a, "msisdn"));
            d.addProperty("custClass", str(a, "customerClass"));
            d.addProperty("customerClass", s.text(customerClass(s, a).get("label"), c.lang));
            d.addProperty("directLine", str(a, "directLine"));
            d.addProperty("assistantName", s.text(a.get("assistantName"), c.lang));
            d.addProperty("expiredDate", a.has("classExpiry") ? Billing.DAY.format(LocalDate.parse(str(a, "classExpiry"))) : "");
            d.addProperty("contractEndDate", a.has("contractEnd") ? Billing.DAY.format(LocalDate.parse(str(a, "contractEnd"))) : "");
            d.addProperty("qrCode", "MEMBER:" + str(a, "custId") + ":" + str(a, "msisdn"));
            JsonObject r = retention(s, a);
            if (r != null) {
                d.addProperty("retentionBannerImageUrl", str(r, "image"));
                d.addProperty("retentionBannerActionUrl", str(r, "url"));
                d.addProperty("retentionBannerColor1", str(r, "color1"));
                d.addProperty("retentionBannerColor2", str(r, "color2"));
            }
            JsonObject mb = a.getAsJsonObject("moneyBack");
            if (mb != null) {
                d.addProperty("moneyBackEntryPoint", str(mb, "entryPoint"));
                d.addProperty("moneyBackStateA", s.text(mb.get("stateA"), c.lang));
            }
            c.ok(d);
        });

        s.on("/My3App/member/profileMoneyBackBanner", c -> {
            JsonObject mb = s.member(c).getAsJsonObject("moneyBack");
            JsonObject d = new JsonObject();
            if (mb != null) {
                d.addProperty("moneyBackEntryPoint", str(mb, "entryPoint"));
                d.addProperty("moneyBackStateA", s.text(mb.get("stateA"), c.lang));
            }
            c.ok(d);
        });

        // Unexpired wallet items.
        s.on("/My3App/member/myWalletStatus", c -> {
            int count = 0;
            for (JsonElement e : arr(s.member(c), "wallet")) {
                count += LocalDate.parse(str(e.getAsJsonObject(), "expiry")).isBefore(s.today()) ? 0 : 1;
            }
            JsonObject d = new JsonObject();
            d.addProperty("count", count);
            c.ok(d);
        });

        // The chatbot shows for an account with the chatbot when the CHATBOT config applies to it.
        s.on("/My3App/member/chatbotStatus", c -> {
            JsonObject a = s.member(c);
            boolean on = false;
            for (JsonElement e : s.select(s.list("config"), s.context(c, a), null)) {
                on |= str(e.getAsJsonObject(), "type").equals("CHATBOT");
            }
            JsonObject d = new JsonObject();
            d.addProperty("status", on && bool(a, "chatbot"));
            c.ok(d);
        });

        // The retention offer, only while the contract ends within retention.days.
        s.on("/My3App/retention/showBanner", c -> {
            JsonObject a = s.member(c);
            JsonObject r = retention(s, a);
            JsonObject d = null;
            if (r != null) {
                d = new JsonObject();
                d.addProperty("html", s.say("retentionOffer", c.lang, "date", Billing.DAY.format(LocalDate.parse(str(a, "contractEnd")))));
                d.addProperty("url", str(r, "url"));
            }
            c.ok(d);
        });

        s.on("/My3App/notify/token/register", c -> push(s, c, true));
        s.on("/My3App/notify/token/deregister", c -> push(s, c, false));

        s.on("/My3App/member/values", c -> {
            JsonObject a = s.member(c);
            JsonObject r = new JsonObject();
            r.addProperty("msisdn", str(a, "msisdn"));
            r.addProperty("deviceId", c.header("Device-ID"));
            r.addProperty("time", s.now());
            for (String k : new String[]{"type", "value1", "value2"}) {
                r.addProperty(k, c.p(k));
            }
            s.list("locationReports").add(r);
            c.ok(null);
        });

        // The device's network report (a JSON body), kept as sent.
        s.on("/My3App/member/setStatus", c -> {
            JsonObject r = c.json == null ? new JsonObject() : c.json.deepCopy();
            r.addProperty("time", s.now());
            s.list("telephonyReports").add(r);
            c.ok(null);
        });

        s.on("/My3App/member/membership/detail", c -> membership(s, c));

        // The PIN of the address-proof letter; addressProofMaxAttempts wrong PINs lock it for addressProofLockSeconds.
        s.on("/My3App/addressproof/verify", c -> {
            JsonObject p = proof(s.member(c));
            long locked = p.has("lockUntil") ? p.get("lockUntil").getAsLong() - s.now() : 0;
            String result = "N";
            String key;
            if (locked > 0) {
                key = "proofLocked";
            } else if (str(p, "pin").equals(c.p("pin"))) {
                result = "Y";
                key = "proofVerified";
                p.addProperty("letterState", -1);
                p.addProperty("failures", 0);
            } else {
                int failures = (p.has("failures") ? p.get("failures").getAsInt() : 0) + 1;
                key = "proofWrongPin";
                if (failures >= seconds(s, "addressProofMaxAttempts", 3)) {
                    failures = 0;
                    locked = seconds(s, "addressProofLockSeconds", 300) * 1000;
                    p.addProperty("lockUntil", s.now() + locked);
                    key = "proofLocked";
                }
                p.addProperty("failures", failures);
            }
            JsonObject d = new JsonObject();
            d.addProperty("result", result);
            d.addProperty("title", s.say(key + "Title", c.lang));
            d.addProperty("message", s.say(key, c.lang));
            d.addProperty("lockupDuration", Math.max(0, (locked + 999) / 1000));
            c.ok(d);
        });

        s.on("/My3App/addressproof/letter/get", c -> {
            JsonObject d = new JsonObject();
            d.addProperty("address", str(proof(s.member(c)), "address"));
            c.ok(d);
        });

        // A new address and/or a resent letter: 3 = pending the new address, 4 = letter to the new address, 5 = letter resent.
        s.on("/My3App/addressproof/letter/update", c -> {
            JsonObject p = proof(s.member(c));
            String address = c.p("newAddress") == null ? "" : c.p("newAddress").trim();
            boolean resend = "1".equals(c.p("resend"));
            if (!address.isEmpty()) {
                p.addProperty("address", address);
            }
            if (!address.isEmpty() || resend) {
                p.addProperty("letterState", resend ? (address.isEmpty() ? 5 : 4) : 3);
            }
            String key = address.isEmpty() ? (resend ? "letterResent" : "letterUnchanged") : (resend ? "letterToNewAddress" : "addressChanged");
            JsonObject d = new JsonObject();
            d.addProperty("result", address.isEmpty() && !resend ? "N" : "Y");
            d.addProperty("title", s.say(key + "Title", c.lang));
            d.addProperty("message", s.say(key, c.lang));
            c.ok(d);
        });

        s.on("/My3App/member/logout", c -> {
            s.sessions.remove(c.header("Session-Token"));
            c.ok(null);
        });

        // The prepaid server answers by HTTP status: 200 with the verdict, 400 without a user id.
        s.on("/ft-prepaid-pro/user/existingCustDipping", c -> {
            String id = str(c.json, "id").trim();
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

    private static final java.security.SecureRandom RANDOM = new java.security.SecureRandom();

    private static JsonObject checkPassword(BackendServer s, BackendServer.Call c) {
        JsonObject a = s.account(String.valueOf(c.p("msisdn")));
        if (a == null || !str(a, "password").equals(c.p("password"))) {
            throw new BackendServer.Rc(2002);
        }
        if (bool(a, "useSupremeApp")) {
            throw new BackendServer.Rc(2030);
        }
        return a;
    }

    /** A number setting of the data file (seconds, counts), or dflt. */
    static long seconds(BackendServer s, String key, long dflt) {
        return s.data.has(key) ? s.data.get(key).getAsLong() : dflt;
    }

    /** An app-config value in seconds (0 when absent). */
    static long configSeconds(BackendServer s, String type) {
        for (JsonElement e : s.list("config")) {
            if (str(e.getAsJsonObject(), "type").equals(type)) {
                return Long.parseLong(str(e.getAsJsonObject(), "value"));
            }
        }
        return 0;
    }

    static JsonArray arr(JsonObject o, String key) {
        return o.has(key) ? o.getAsJsonArray(key) : new JsonArray();
    }

    /** The account's address-proof state, made on first use. */
    private static JsonObject proof(JsonObject a) {
        if (!a.has("addressProof")) {
            a.add("addressProof", new JsonObject());
        }
        return a.getAsJsonObject("addressProof");
    }

    /** data.retention when the account's contract ends within retention.days from today, else null. */
    static JsonObject retention(BackendServer s, JsonObject a) {
        JsonObject r = s.data.getAsJsonObject("retention");
        if (r == null || !a.has("contractEnd")) {
            return null;
        }
        LocalDate end = LocalDate.parse(str(a, "contractEnd"));
        return !end.isBefore(s.today()) && !end.isAfter(s.today().plusDays(r.get("days").getAsLong())) ? r : null;
    }

    /** The row of data.classes for the account's customerClass (the first class when none matches). */
    static JsonObject customerClass(BackendServer s, JsonObject a) {
        JsonArray classes = s.list("classes");
        for (JsonElement e : classes) {
            if (str(e.getAsJsonObject(), "id").equals(str(a, "customerClass"))) {
                return e.getAsJsonObject();
            }
        }
        return classes.size() > 0 ? classes.get(0).getAsJsonObject() : new JsonObject();
    }

    /** Stores (register) or drops the device's push token. */
    private static void push(BackendServer s, BackendServer.Call c, boolean register) throws java.io.IOException {
        JsonObject a = s.member(c);
        JsonArray tokens = s.list("pushTokens");
        for (int i = tokens.size() - 1; i >= 0; i--) {
            if (str(tokens.get(i).getAsJsonObject(), "deviceId").equals(c.header("Device-ID"))) {
                tokens.remove(i);
            }
        }
        if (register) {
            JsonObject t = new JsonObject();
            t.addProperty("deviceId", c.header("Device-ID"));
            t.addProperty("msisdn", str(a, "msisdn"));
            t.addProperty("custId", str(a, "custId"));
            t.addProperty("token", c.p("token"));
            t.addProperty("tokenType", c.p("tokenType"));
            tokens.add(t);
        }
        c.ok(null);
    }

    /**
     * Spending of the last membershipCycles bills against the total that the next class needs
     * (data.classes, by threshold), with the membership menu and banners.
     */
    private static void membership(BackendServer s, BackendServer.Call c) throws java.io.IOException {
        JsonObject a = s.member(c);
        int cycles = (int) seconds(s, "membershipCycles", 6);
        java.util.List<JsonObject> bills = Billing.bills(s, a);
        JsonArray spending = new JsonArray();
        int spent = 0;
        for (JsonObject b : bills.subList(Math.max(0, bills.size() - cycles), bills.size())) {
            int total = (int) Math.round(Billing.sum(b.getAsJsonArray("charges"), null));
            spending.add(total);
            spent += total;
        }
        JsonObject mine = customerClass(s, a);
        JsonObject next = mine;
        for (JsonElement e : s.list("classes")) {
            JsonObject k = e.getAsJsonObject();
            int t = k.get("threshold").getAsInt();
            if (t > mine.get("threshold").getAsInt() && (next == mine || t < next.get("threshold").getAsInt())) {
                next = k;
            }
        }
        int required = next.get("threshold").getAsInt();
        JsonObject d = new JsonObject();
        d.add("spendingList", spending);
        d.addProperty("spendingRequired", required);
        d.addProperty("maxNumOfCycle", cycles);
        d.addProperty("cyclesDuration", s.say("membershipCycles", c.lang, "n", "" + cycles));
        d.addProperty("statusHTML", next == mine ? s.say("membershipTop", c.lang, "class", s.text(mine.get("label"), c.lang))
                : s.say("membershipStatus", c.lang, "spent", "" + spent, "more", "" + Math.max(0, required - spent), "class", s.text(next.get("label"), c.lang)));
        d.addProperty("bannerTitle", s.say("membershipBanners", c.lang));
        java.util.Map<String, String> ctx = s.context(c, a);
        JsonArray banners = new JsonArray();
        JsonArray menus = new JsonArray();
        for (JsonElement e : s.list("banners")) {
            if (str(e.getAsJsonObject(), "bannerType").equals("MEMBERSHIP")) {
                banners.add(e);
            }
        }
        for (JsonElement e : s.list("menus")) {
            if (str(e.getAsJsonObject(), "menuType").equals("MEMBERSHIP")) {
                menus.add(e);
            }
        }
        d.add("bannerList", Content.withDefaults(s.select(banners, ctx, c.lang)));
        d.add("menuList", Content.withDefaults(s.select(menus, ctx, c.lang)));
        c.ok(d);
    }

    /** The login answer: a new session bound to the device, and the account as the app stores it. */
    static JsonObject login(BackendServer s, BackendServer.Call c, JsonObject a, String device) {
        JsonObject d = line(a);
        d.addProperty("sessionToken", s.newSession(a, device));
        d.addProperty("deviceID", device);
        d.addProperty("isPrepaid", bool(a, "isPrepaid"));
        d.addProperty("isCorporateCustomer", bool(a, "isCorporateCustomer"));
        d.addProperty("familyPlan", str(a, "familyPlan"));
        // A family plan's lines, its master first, as the app's account picker lists them.
        JsonArray children = new JsonArray();
        if ("M".equals(str(a, "familyPlan"))) {
            children.add(line(a));
        }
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
