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
            c.ok(withDefaults(icons(s.select(rows, ctx, c.lang))));
        });

        // Banners of the asked type running today that apply to the caller; a crazy banner shows
        // once per device.
        s.on("/My3App/banner", c -> {
            Map<String, String> ctx = s.context(c, s.optionalMember(c));
            String type = String.valueOf(c.p("bannerType"));
            JsonArray rows = new JsonArray();
            for (JsonElement e : running(s, s.list("banners"))) {
                JsonObject b = e.getAsJsonObject();
                if (str(b, "bannerType").equals(type)
                        && !(type.equals("CRAZY") && s.viewedBanners.contains(c.header("Device-ID") + "|" + str(b, "id")))) {
                    rows.add(b);
                }
            }
            JsonArray list = withDefaults(s.select(rows, ctx, c.lang));
            Set<String> categories = new LinkedHashSet<>();
            for (JsonElement e : list) {
                JsonObject b = e.getAsJsonObject();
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

        // Art that the data's links name: /img/<name>.png, a solid placeholder (see image()).
        s.onPrefix("/img/", c -> c.send(200, "image/png", image(s, c.path.substring(5), 96, 96)));

        s.on("/My3App/banner/update", c -> {
            s.viewedBanners.add(c.header("Device-ID") + "|" + c.p("id"));
            c.ok(null);
        });

        // The line's messages that are not deleted, newest first, one page of them.
        s.on("/My3App/member/inbox", c -> c.ok(inboxPage(s, c, s.member(c))));

        // Marks the listed messages read, then answers the page as /member/inbox does.
        s.on("/My3App/member/inbox/update", c -> {
            JsonObject a = s.member(c);
            for (JsonObject m : own(s, c, a)) {
                m.addProperty("read", true);
            }
            c.ok(inboxPage(s, c, a));
        });

        s.on("/My3App/member/inbox/delete", c -> {
            for (JsonObject m : own(s, c, s.member(c))) {
                m.addProperty("deleted", true);
            }
            c.ok(null);
        });

        s.on("/My3App/staticData", c -> c.ok(s.select(s.list("staticData"), s.context(c, null), c.lang)));

        // News running today; with a valid session also the news meant for that account.
        s.on("/My3App/news", c -> {
            JsonObject d = new JsonObject();
            d.add("newsList", s.select(running(s, s.list("news")), s.context(c, s.optionalMember(c)), c.lang));
            c.ok(d);
        });

        // The shops, each with every service flag (YES or NO).
        s.on("/My3App/store", c -> {
            JsonArray shops = s.select(s.list("stores"), s.context(c, null), c.lang);
            for (JsonElement e : shops) {
                for (String f : new String[]{"networkServiceMobile", "networkServiceFixed", "simCardReplacement", "accountTransfer", "serviceChange",
                        "reserve1", "inquiry", "autoPay", "payment", "reserve2", "supreme", "wifi"}) {
                    if (!e.getAsJsonObject().has(f)) {
                        e.getAsJsonObject().addProperty(f, "NO");
                    }
                }
            }
            c.ok(shops);
        });

        // AEM content: the logged-out home's promotion banners running today, in the path's language.
        s.onPrefix("/content/three/my3/app/", c -> {
            String lang = c.path.split("/")[5].toUpperCase();
            JsonArray items = new JsonArray();
            for (JsonElement e : s.select(running(s, s.list("aemBanners")), s.context(c, null), lang)) {
                JsonObject b = e.getAsJsonObject();
                JsonObject elements = new JsonObject();
                for (String k : new String[]{"id", "image", "imageDesc", "ctaUrl", "sortID"}) {
                    JsonObject v = new JsonObject();
                    v.add("value", b.get(k));
                    elements.add(k, v);
                }
                JsonObject item = new JsonObject();
                item.add("elements", elements);
                items.add(item);
            }
            JsonObject d = new JsonObject();
            d.add("items", items);
            c.sendJson(200, d);
        });

        // The data promotion page that the home reads (REDEEM_DATA): for an eligible number the offer's link right after a tag, ending its line; else False.
        s.on("/web/redeem-data", c -> {
            JsonObject offer = s.data.getAsJsonObject("redeemData");
            boolean eligible = offer != null && BackendServer.strings(offer.get("msisdns")).contains(c.p("msisdn"));
            c.send(200, "text/html; charset=utf-8", "<html><body><pre>" + (eligible ? str(offer, "url") + "\n" : "False") + "</pre></body></html>");
        });

        // Web pages that the data's links name: data.pages[name] (title and body), else a page that says what it stands for.
        s.onPrefix("/web/", c -> {
            String name = c.path.substring(5);
            JsonObject page = s.data.has("pages") ? s.data.getAsJsonObject("pages").getAsJsonObject(name) : null;
            String title = page == null ? name : s.text(page.get("title"), c.lang);
            String body = page == null ? s.say("pageStandIn", c.lang, "name", name) : s.text(page.get("body"), c.lang);
            c.send(200, "text/html; charset=utf-8", "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>");
        });

        // The marketing banners' fallback pages (Constant.ci360DefaultAdUrlEN/TC): entry i of data.defaultAds.
        s.onPrefix("/ci360/defaultad/", c -> {
            JsonArray ads = s.list("defaultAds");
            String lang = c.path.endsWith("tc.html") ? "TC" : "EN";
            String html = ads.size() == 0 ? "" : s.text(ads.get(Math.floorMod(c.intP("i", 0), ads.size())), lang);
            c.send(200, "text/html; charset=utf-8", "<html><head><title>default</title></head><body>" + html + "</body></html>");
        });

        // Sticker packs: the list, the metadata WhatsApp's sticker provider reads, and a zip per pack version.
        s.on("/My3App/sticker", c -> {
            JsonArray packs = new JsonArray();
            JsonArray misc = new JsonArray();
            JsonArray banners = new JsonArray();
            for (JsonElement e : s.select(s.list("stickerPacks"), s.context(c, null), c.lang)) {
                JsonObject p = e.getAsJsonObject();
                JsonObject meta = new JsonObject();
                meta.addProperty("identifier", str(p, "packID"));
                meta.addProperty("name", str(p, "title"));
                meta.addProperty("publisher", str(p, "publisher"));
                meta.addProperty("tray_image_file", str(p, "trayImage"));
                meta.add("stickers", p.get("stickers"));
                packs.add(meta);
                JsonObject m = new JsonObject();
                m.addProperty("packID", str(p, "packID"));
                m.addProperty("version", str(p, "version"));
                m.addProperty("downloadURL", c.base() + "/stickers/" + str(p, "packID") + "-" + str(p, "version") + ".zip");
                misc.add(m);
                JsonObject b = new JsonObject();
                for (String k : new String[]{"packID", "title", "imageBanner", "style"}) {
                    b.add(k, p.get(k));
                }
                banners.add(b);
            }
            JsonObject meta = new JsonObject();
            meta.add("sticker_packs", packs);
            JsonObject d = new JsonObject();
            d.addProperty("metaDataJSON", meta.toString());
            d.add("miscList", misc);
            d.add("bannerList", banners);
            c.ok(d);
        });

        s.onPrefix("/stickers/", c -> {
            for (JsonElement e : s.list("stickerPacks")) {
                JsonObject p = e.getAsJsonObject();
                if (c.path.equals("/stickers/" + str(p, "packID") + "-" + str(p, "version") + ".zip")) {
                    java.io.ByteArrayOutputStream zip = new java.io.ByteArrayOutputStream();
                    try (java.util.zip.ZipOutputStream z = new java.util.zip.ZipOutputStream(zip)) {
                        List<String> files = new ArrayList<>();
                        files.add(str(p, "trayImage"));
                        for (JsonElement st : p.getAsJsonArray("stickers")) {
                            files.add(str(st.getAsJsonObject(), "image_file"));
                        }
                        for (String f : files) {
                            z.putNextEntry(new java.util.zip.ZipEntry(f));
                            z.write(image(s, str(p, "packID") + "/" + f, 512, 512));
                        }
                    }
                    c.send(200, "application/zip", zip.toByteArray());
                    return;
                }
            }
            c.send(404, "text/plain", "No such pack");
        });

        // Reward groups, each banner marked claimed when this customer has claimed it (unlimited ones never).
        s.on("/My3App/threereward/home", c -> {
            JsonObject a = s.member(c);
            List<String> claims = BackendServer.strings(a.get("rewardClaims"));
            JsonArray groups = s.select(s.list("rewardGroups"), s.context(c, a), c.lang);
            for (JsonElement g : groups) {
                for (JsonElement b : g.getAsJsonObject().getAsJsonArray("banners")) {
                    JsonObject r = b.getAsJsonObject();
                    r.addProperty("claimed", !BackendServer.bool(r, "unlimited") && claims.contains(str(r, "ID")));
                    r.addProperty("unlimited", BackendServer.bool(r, "unlimited"));
                }
            }
            JsonObject d = new JsonObject();
            d.add("groups", groups);
            c.ok(d);
        });

        // A claim: the reward must exist, a QR code must match (prefix or list), and only unlimited rewards claim twice.
        s.on("/My3App/threereward/claims", c -> {
            JsonObject a = s.member(c);
            String id = String.valueOf(c.p("value1"));
            String qr = c.p("value2") == null ? "" : c.p("value2");
            JsonObject reward = null;
            for (JsonElement g : s.select(s.list("rewardGroups"), s.context(c, a), null)) {
                for (JsonElement b : g.getAsJsonObject().getAsJsonArray("banners")) {
                    reward = str(b.getAsJsonObject(), "ID").equals(id) ? b.getAsJsonObject() : reward;
                }
            }
            if (!a.has("rewardClaims")) {
                a.add("rewardClaims", new JsonArray());
            }
            String type = str(reward, "actionType");
            String refusal = reward == null ? "rewardUnknown"
                    : type.equals("QRCODE_PREFIX") && !qr.startsWith(str(reward, "actionValue")) ? "rewardWrongCode"
                    : type.equals("QRCODE_CSV") && !java.util.Arrays.asList(str(reward, "actionValue").split(",")).contains(qr) ? "rewardWrongCode"
                    : !BackendServer.bool(reward, "unlimited") && BackendServer.strings(a.get("rewardClaims")).contains(id) ? "rewardClaimed" : null;
            if (refusal == null) {
                a.getAsJsonArray("rewardClaims").add(id);
            }
            JsonObject d = new JsonObject();
            d.addProperty("result", refusal == null ? "Y" : "N");
            d.addProperty("message", s.say(refusal == null ? "rewardDone" : refusal, c.lang, "name", reward == null ? "" : s.text(reward.get("name"), c.lang)));
            c.ok(d);
        });

        // The gamer club pages, with the account's membership (type absent when not a member).
        s.on("/My3App/gamer/home2", c -> {
            JsonObject a = s.member(c);
            JsonObject d = s.data.has("gamer") ? s.localize(s.data.get("gamer"), c.lang).getAsJsonObject() : new JsonObject();
            JsonObject member = new JsonObject();
            if (a.has("gamerType")) {
                member.addProperty("type", str(a, "gamerType"));
            }
            member.addProperty("greeting", s.say(a.has("gamerType") ? "gamerGreetingMember" : "gamerGreeting", c.lang, "name", s.text(a.get("name"), c.lang)));
            d.add("member", member);
            c.ok(d);
        });

        s.on("/My3App/gamer/join", c -> {
            JsonObject a = s.member(c);
            if (!a.has("gamerType")) {
                a.addProperty("gamerType", "basic");
                a.addProperty("gamerTnc", String.valueOf(c.p("TNC")));
            }
            JsonObject d = new JsonObject();
            d.addProperty("memberType", str(a, "gamerType"));
            c.ok(d);
        });
    }

    /** One page of the line's messages (page, size) with the unread count and total. */
    static JsonObject inboxPage(BackendServer s, BackendServer.Call c, JsonObject a) {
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
        return d;
    }

    /** The line's messages named by inboxIds (comma-separated); another line's id gives rc 2050. */
    static List<JsonObject> own(BackendServer s, BackendServer.Call c, JsonObject a) {
        List<JsonObject> mine = inbox(s, a);
        List<JsonObject> r = new ArrayList<>();
        for (String id : String.valueOf(c.p("inboxIds")).split(",")) {
            JsonObject found = null;
            for (JsonObject m : mine) {
                found = str(m, "id").equals(id.trim()) ? m : found;
            }
            if (found == null) {
                throw new BackendServer.Rc(2050);
            }
            r.add(found);
        }
        return r;
    }

    /** The rows whose [startDate, endDate] (when given) holds today. */
    static JsonArray running(BackendServer s, JsonArray rows) {
        JsonArray r = new JsonArray();
        long now = s.now();
        for (JsonElement e : rows) {
            JsonObject b = e.getAsJsonObject();
            if ((!b.has("startDate") || s.time(str(b, "startDate")) <= now) && (!b.has("endDate") || now < s.time(str(b, "endDate")) + 86400000L)) {
                r.add(b);
            }
        }
        return r;
    }

    /** A PNG of one solid colour: data.images[name] gives color (RRGGBB), w and h; else one made from the name. */
    static byte[] image(BackendServer s, String name, int w, int h) throws java.io.IOException {
        JsonObject spec = s.data.has("images") ? s.data.getAsJsonObject("images").getAsJsonObject(name.replaceAll("\\.[a-z]+$", "")) : null;
        int color = spec != null ? Integer.parseInt(str(spec, "color"), 16) : name.hashCode() & 0x7f7f7f;
        w = spec != null && spec.has("w") ? spec.get("w").getAsInt() : w;
        h = spec != null && spec.has("h") ? spec.get("h").getAsInt() : h;
        int[] px = new int[w * h];
        java.util.Arrays.fill(px, color);
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(w, h, java.awt.image.BufferedImage.TYPE_INT_RGB);
        img.setRGB(0, 0, w, h, px, 0, w);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", png);
        return png.toByteArray();
    }

    /** Menu items with an icon for every class and network variant, menuIcon1 where the data gives none. */
    static JsonArray icons(JsonArray items) {
        for (JsonElement e : items) {
            JsonObject m = e.getAsJsonObject();
            for (String k : new String[]{"menuIcon2", "menuIcon3", "menuIcon4", "menuIcon5", "menuIcon5GMass", "menuIcon5GGold",
                    "menuIcon5GDiamond", "menuIconPre5GMass", "menuIconPre5GGold", "menuIconPre5GDiamond"}) {
                if (m.has("menuIcon1") && !m.has(k)) {
                    m.add(k, m.get("menuIcon1"));
                }
            }
            if (m.has("subMenuList")) {
                icons(m.getAsJsonArray("subMenuList"));
            }
        }
        return items;
    }

    /** Banners, or menu rows and their sub-menus, with the flag the app unboxes. */
    static JsonArray withDefaults(JsonArray banners) {
        for (JsonElement e : banners) {
            if (!e.getAsJsonObject().has("isSSOLogin")) {
                e.getAsJsonObject().addProperty("isSSOLogin", false);
            }
            if (e.getAsJsonObject().has("subMenuList")) {
                withDefaults(e.getAsJsonObject().getAsJsonArray("subMenuList"));
            }
        }
        return banners;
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
