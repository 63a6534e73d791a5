// Part of the backend stand-in (see BackendServer): roaming (destinations, passes, activation,
// status) and the daily check-in of the three-dot-com site, computed from the data file.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.bool;
import static backend.BackendServer.str;

final class Roaming {

    private static final long DAY = 86400000L;

    private Roaming() {
    }

    static void mount(BackendServer s) {
        // Roaming when the position lies outside data.homeArea; the second answer of a trip says the user was already told.
        s.on("/My3App/roaming/isRoaming", c -> {
            JsonObject home = s.data.getAsJsonObject("homeArea");
            boolean roaming = false;
            try {
                double lat = Double.parseDouble(c.p("latitude"));
                double lng = Double.parseDouble(c.p("longitude"));
                roaming = home != null && (lat < home.get("minLat").getAsDouble() || lat > home.get("maxLat").getAsDouble()
                        || lng < home.get("minLng").getAsDouble() || lng > home.get("maxLng").getAsDouble());
            } catch (RuntimeException noPosition) {
                // no position: not roaming
            }
            String device = String.valueOf(c.header("Device-ID"));
            JsonObject d = new JsonObject();
            d.addProperty("isRoaming", roaming);
            d.addProperty("hasBroughtUserToRoamingPage", roaming && !s.roamingDevices.add(device));
            if (!roaming) {
                s.roamingDevices.remove(device);
            }
            c.ok(d);
        });

        // The destination tree, and every destination marked hot.
        s.on("/My3App/roaming/location", c -> {
            JsonArray tree = s.select(s.list("roamingLocations"), s.context(c, null), c.lang);
            JsonArray hot = new JsonArray();
            List<JsonObject> all = new ArrayList<>();
            flatten(tree, all, null, null);
            for (JsonObject l : all) {
                if (bool(l, "hot")) {
                    JsonObject h = l.deepCopy();
                    h.remove("countryList");
                    hot.add(h);
                }
            }
            JsonObject d = new JsonObject();
            d.add("hotList", hot);
            d.add("locationList", tree);
            c.ok(d);
        });

        // The passes for a destination (or a region that holds it), with this account's pass status.
        s.on("/My3App/roaming/plan/search", c -> {
            JsonObject a = s.member(c);
            List<String> places = ancestors(s, String.valueOf(c.p("locationId")));
            JsonArray r = new JsonArray();
            for (JsonElement e : s.select(s.list("roamingPlans"), s.context(c, a), c.lang)) {
                JsonObject p = e.getAsJsonObject();
                boolean here = false;
                for (String l : BackendServer.strings(p.get("locations"))) {
                    here |= places.contains(l);
                }
                if (here) {
                    r.add(plan(s, a, p, c.lang));
                }
            }
            c.ok(r);
        });

        // Activates a pass from now for its days, unless it is unknown, not for this account, or already active.
        s.on("/My3App/member/roaming/plan/subscription", c -> {
            JsonObject a = s.member(c);
            JsonObject plan = null;
            for (JsonElement e : s.select(s.list("roamingPlans"), s.context(c, a), null)) {
                plan = str(e.getAsJsonObject(), "id").equals(c.p("planId")) ? e.getAsJsonObject() : plan;
            }
            String key = plan == null ? "planUnknown" : active(s, a, str(plan, "id")) != null ? "planAlreadyActive" : "planActivated";
            if (key.equals("planActivated")) {
                JsonObject pass = new JsonObject();
                pass.addProperty("planId", str(plan, "id"));
                pass.addProperty("start", s.now());
                pass.addProperty("end", s.now() + plan.get("days").getAsLong() * DAY);
                passes(a).add(pass);
            }
            JsonObject d = new JsonObject();
            d.addProperty("result", key.equals("planActivated") ? "Y" : "N");
            d.addProperty("code", plan == null ? "" : str(plan, "id"));
            c.ok(d, s.say(key, c.lang));
        });

        s.on("/My3App/member/roaming/isActive", c -> {
            JsonObject a = s.member(c);
            a.addProperty("roamingSeen", s.today().toString());
            JsonObject d = new JsonObject();
            d.addProperty("isActive", bool(a, "roamingService"));
            c.ok(d);
        });

        // The account's passes: on (running), off (not started), expired (ended within the last week); days used of total.
        s.on("/My3App/member/roaming/plan/getActive", c -> {
            JsonObject a = s.member(c);
            a.addProperty("roamingSeen", s.today().toString());
            JsonArray list = new JsonArray();
            for (JsonElement e : passes(a)) {
                JsonObject pass = e.getAsJsonObject();
                JsonObject plan = planById(s, str(pass, "planId"));
                long start = pass.get("start").getAsLong();
                long end = pass.get("end").getAsLong();
                if (plan == null || end < s.now() - 7 * DAY) {
                    continue;
                }
                JsonObject p = s.localize(plan, c.lang).getAsJsonObject();
                JsonObject o = new JsonObject();
                for (String k : new String[]{"name", "content", "sequence", "targetType", "targetValue", "eligibleCountries"}) {
                    if (p.has(k)) {
                        o.add(k, p.get(k));
                    }
                }
                o.addProperty("roamingCode", str(plan, "id"));
                o.addProperty("status", s.now() < start ? "off" : s.now() < end ? "on" : "expired");
                o.addProperty("startDate", day(s, start));
                o.addProperty("activeDate", day(s, start));
                o.addProperty("endDate", day(s, end));
                o.addProperty("total", plan.get("days").getAsInt());
                o.addProperty("usage", (int) Math.min(plan.get("days").getAsLong(), Math.max(0, (s.now() - start) / DAY)));
                o.addProperty("allowAddValue", false);
                list.add(o);
            }
            JsonObject d = new JsonObject();
            d.addProperty("total", "" + list.size());
            d.add("planList", list);
            c.ok(d);
        });

        // "NEW" while the roaming catalogue changed (data.roamingUpdated) after the account last opened roaming.
        s.on("/My3App/roaming/badge", c -> {
            JsonObject a = s.member(c);
            String badge = s.data.has("roamingUpdated") && str(a, "roamingSeen").compareTo(str(s.data, "roamingUpdated")) < 0 ? "NEW" : "";
            JsonObject d = new JsonObject();
            d.addProperty("badge", badge);
            d.addProperty("my3MenuBadge", badge);
            c.ok(d);
        });

        // The three-dot-com daily check-in: the banner shows until the customer checks in today at targetURL.
        s.on("/gamified/checkin/status", c -> {
            JsonObject a = byCustId(s, c.p("custid"));
            String lang = "chi".equals(c.p("lang")) ? "TC" : "EN";
            JsonObject d = new JsonObject();
            d.addProperty("code", a == null ? 1 : 0);
            d.addProperty("message", a == null ? "error" : "ok");
            if (a != null) {
                JsonObject look = s.localize(s.data.get("checkIn"), lang).getAsJsonObject();
                for (Map.Entry<String, JsonElement> m : look.entrySet()) {
                    d.add(m.getKey(), m.getValue());
                }
                d.addProperty("showBanner", BackendServer.strings(a.get("checkIns")).contains(s.today().toString()) ? "N" : "Y");
                d.addProperty("targetURL", c.base() + "/gamified/checkin?custid=" + str(a, "custId") + "&lang=" + c.p("lang"));
            }
            c.sendJson(200, d);
        });

        s.on("/gamified/checkin", c -> {
            JsonObject a = byCustId(s, c.p("custid"));
            String lang = "chi".equals(c.p("lang")) ? "TC" : "EN";
            if (a == null) {
                c.send(404, "text/plain", "No such customer");
                return;
            }
            if (!a.has("checkIns")) {
                a.add("checkIns", new JsonArray());
            }
            if (!BackendServer.strings(a.get("checkIns")).contains(s.today().toString())) {
                a.getAsJsonArray("checkIns").add(s.today().toString());
            }
            c.send(200, "text/html; charset=utf-8", "<html><body><p>"
                    + s.say("checkedIn", lang, "days", "" + a.getAsJsonArray("checkIns").size()) + "</p></body></html>");
        });

        // The pop-up's reminder box (the status' changeConfigURL): the customer's number and choice, Y or N, kept as checkInReminder.
        s.on("/web/checkin-settings", c -> {
            JsonObject a = byCustId(s, c.p("custid"));
            String reminder = String.valueOf(c.p("reminder"));
            boolean ok = a != null && str(a, "msisdn").equals(c.p("msisdn")) && (reminder.equals("Y") || reminder.equals("N"));
            if (ok) {
                a.addProperty("checkInReminder", reminder);
            }
            JsonObject d = new JsonObject();
            d.addProperty("code", ok ? 0 : 1);
            d.addProperty("message", ok ? "ok" : "error");
            c.sendJson(200, d);
        });
    }

    private static JsonObject byCustId(BackendServer s, String custId) {
        for (JsonElement e : s.list("accounts")) {
            if (str(e.getAsJsonObject(), "custId").equalsIgnoreCase(String.valueOf(custId))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String day(BackendServer s, long ms) {
        return Billing.DAY.format(Instant.ofEpochMilli(ms).atZone(s.zone));
    }

    static JsonArray passes(JsonObject a) {
        if (!a.has("roamingPasses")) {
            a.add("roamingPasses", new JsonArray());
        }
        return a.getAsJsonArray("roamingPasses");
    }

    /** The account's pass of that plan that has not ended yet, else null. */
    static JsonObject active(BackendServer s, JsonObject a, String planId) {
        for (JsonElement e : passes(a)) {
            JsonObject pass = e.getAsJsonObject();
            if (str(pass, "planId").equals(planId) && pass.get("end").getAsLong() > s.now()) {
                return pass;
            }
        }
        return null;
    }

    static JsonObject planById(BackendServer s, String id) {
        for (JsonElement e : s.list("roamingPlans")) {
            if (str(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A plan as the search lists it (localized row, without the catalogue's own fields). */
    private static JsonObject plan(BackendServer s, JsonObject a, JsonObject p, String lang) {
        JsonObject o = p.deepCopy();
        o.remove("locations");
        o.remove("days");
        o.addProperty("roamingCode", str(p, "id"));
        o.addProperty("status", active(s, a, str(p, "id")) != null ? s.say("planActive", lang) : "");
        return o;
    }

    /** Every node of the tree into out, and (when parents is given) each node's parent id. */
    private static void flatten(JsonArray nodes, List<JsonObject> out, String parent, Map<String, String> parents) {
        for (JsonElement e : nodes) {
            JsonObject l = e.getAsJsonObject();
            out.add(l);
            if (parents != null) {
                parents.put(str(l, "id"), parent);
            }
            if (l.has("countryList") && l.get("countryList").isJsonArray()) {
                flatten(l.getAsJsonArray("countryList"), out, str(l, "id"), parents);
            }
        }
    }

    /** The location and the regions that hold it. */
    private static List<String> ancestors(BackendServer s, String id) {
        Map<String, String> parents = new java.util.HashMap<>();
        flatten(s.list("roamingLocations"), new ArrayList<>(), null, parents);
        List<String> r = new ArrayList<>();
        for (String at = id; at != null && !r.contains(at); at = parents.get(at)) {
            r.add(at);
        }
        return r;
    }
}
