// Part of the backend stand-in (see BackendServer): menus, banners and the inbox, computed from the
// catalogues and messages of the data file.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.BackendServer.str;

final class Content {

    private Content() {
    }

    static void mount(BackendServer s) {
        // Menu rows of the asked type that apply to the caller (logged in when msisdn and password match).
        s.on("/My3App/menu", c -> {
            Map<String, String> ctx = s.context(c, s.credentials(c));
            JsonArray rows = new JsonArray();
            for (JsonElement e : s.list("menus")) {
                if (str(e.getAsJsonObject(), "menuType").equals(c.p("menuType"))) {
                    rows.add(e);
                }
            }
            c.ok(s.select(rows, ctx, c.lang));
        });

        // Banners of the asked type running today that apply to the caller; a crazy banner shows
        // once per device.
        s.on("/My3App/banner", c -> {
            Map<String, String> ctx = s.context(c, s.optionalMember(c));
            String type = String.valueOf(c.p("bannerType"));
            long now = s.now();
            JsonArray rows = new JsonArray();
            for (JsonElement e : s.list("banners")) {
                JsonObject b = e.getAsJsonObject();
                boolean running = (!b.has("startDate") || s.time(str(b, "startDate")) <= now)
                        && (!b.has("endDate") || now < s.time(str(b, "endDate")) + 86400000L);
                if (str(b, "bannerType").equals(type) && running
                        && !(type.equals("CRAZY") && s.viewedBanners.contains(c.header("Device-ID") + "|" + str(b, "id")))) {
                    rows.add(b);
                }
            }
            JsonArray list = s.select(rows, ctx, c.lang);
            Set<String> categories = new LinkedHashSet<>();
            for (JsonElement e : list) {
                JsonObject b = e.getAsJsonObject();
                if (!b.has("isSSOLogin")) {
                    b.addProperty("isSSOLogin", false);
                }
                if (b.has("category")) {
                    categories.add(str(b, "category"));
                }
            }
            JsonObject d = new JsonObject();
            d.add("bannerList", list);
            JsonArray cat = new JsonArray();
            categories.forEach(cat::add);
            d.add("categoryList", cat);
            c.ok(d);
        });

        // Art that the data's links name: a solid placeholder of the asked colour and size.
        s.onPrefix("/img/", c -> {
            int w = Math.min(2000, c.intP("w", 96));
            int h = Math.min(2000, c.intP("h", 96));
            int[] px = new int[w * h];
            java.util.Arrays.fill(px, c.p("c") != null ? Integer.parseInt(c.p("c"), 16) : c.path.hashCode() & 0x7f7f7f);
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(w, h, java.awt.image.BufferedImage.TYPE_INT_RGB);
            img.setRGB(0, 0, w, h, px, 0, w);
            java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "png", png);
            c.send(200, "image/png", png.toByteArray());
        });

        s.on("/My3App/banner/update", c -> {
            s.viewedBanners.add(c.header("Device-ID") + "|" + c.p("id"));
            c.ok(null);
        });

        // The line's messages that are not deleted, newest first, one page of them.
        s.on("/My3App/member/inbox", c -> {
            JsonObject a = s.member(c);
            List<JsonObject> mine = inbox(s, a);
            int size = Math.max(1, c.intP("size", 10));
            int from = Math.max(0, c.intP("page", 0)) * size;
            int unread = 0;
            JsonArray page = new JsonArray();
            for (int i = 0; i < mine.size(); i++) {
                JsonObject m = mine.get(i);
                unread += BackendServer.bool(m, "read") ? 0 : 1;
                if (i >= from && i < from + size) {
                    JsonObject o = s.localize(m, c.lang).getAsJsonObject();
                    o.remove("msisdn");
                    o.remove("read");
                    o.remove("deleted");
                    o.addProperty("postDate", "" + s.time(str(m, "postDate")));
                    o.addProperty("isRead", BackendServer.bool(m, "read"));
                    page.add(o);
                }
            }
            JsonObject d = new JsonObject();
            d.addProperty("unreadCount", "" + unread);
            d.addProperty("total", "" + mine.size());
            d.add("inboxList", page);
            c.ok(d);
        });
    }

    static List<JsonObject> inbox(BackendServer s, JsonObject a) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : s.list("inbox")) {
            JsonObject m = e.getAsJsonObject();
            if (str(m, "msisdn").equals(str(a, "msisdn")) && !BackendServer.bool(m, "deleted")) {
                mine.add(m);
            }
        }
        mine.sort(Comparator.comparingLong((JsonObject m) -> s.time(str(m, "postDate"))).reversed());
        return mine;
    }
}
