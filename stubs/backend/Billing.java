// Part of the backend stand-in (see BackendServer): bills (with a PDF and a history page), usage
// meters, details and alerts, and subscribed services, computed from the plans, bills and usage records of
// the data file.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import static backend.BackendServer.str;

final class Billing {

    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    private Billing() {
    }

    static void mount(BackendServer s) {
        // The outstanding balance (all charges less all payments so far) and the latest bill.
        s.on("/My3App/member/integrated/bill", c -> {
            JsonObject a = s.member(c);
            List<JsonObject> bills = bills(s, a);
            double balance = 0;
            for (JsonObject b : bills) {
                balance += sum(b.getAsJsonArray("charges"), null);
                balance -= sum(b.getAsJsonArray("payments"), s);
            }
            JsonObject d = new JsonObject();
            d.addProperty("currentBalance", String.format(Locale.ROOT, "%.2f", balance));
            d.addProperty("account", str(a, "custId"));
            if (!bills.isEmpty()) {
                LocalDate issued = LocalDate.parse(str(last(bills), "issueDate"));
                int dueDays = s.data.has("dueDays") ? s.data.get("dueDays").getAsInt() : 21;
                d.addProperty("issueDate", DAY.format(issued));
                d.addProperty("dueDate", balance > 0 ? s.say("billDue", c.lang, "date", DAY.format(issued.plusDays(dueDays))) : "");
                d.addProperty("description_text", s.say(balance < 0 ? "billCredit" : "billIssued", c.lang, "date", DAY.format(issued)));
                String ticket = UUID.randomUUID().toString();
                s.tickets.put(ticket, file(a));
                d.addProperty("pdfUrl", c.base() + "/bill/" + ticket + ".pdf");
                d.addProperty("historyUrl", c.base() + "/bill/history?t=" + ticket);
            }
            c.ok(d);
        });

        // The files a bill answer links to; the link's ticket names the line.
        s.onPrefix("/bill/", c -> {
            boolean history = c.path.equals("/bill/history");
            JsonObject t = s.tickets.get(history ? c.p("t") : c.path.substring(6).replace(".pdf", ""));
            if (t == null || !str(t, "kind").equals("bill")) {
                c.send(404, "text/plain", "No such bill");
                return;
            }
            JsonObject a = s.account(str(t, "msisdn"));
            List<JsonObject> bills = bills(s, a);
            if (history) {
                StringBuilder h = new StringBuilder("<html><body><h1>" + s.say("billHistory", c.lang) + "</h1><table>");
                for (int i = bills.size() - 1; i >= 0; i--) {
                    JsonObject b = bills.get(i);
                    h.append("<tr><td>").append(DAY.format(LocalDate.parse(str(b, "issueDate")))).append("</td><td>$")
                            .append(String.format(Locale.ROOT, "%.2f", sum(b.getAsJsonArray("charges"), null))).append("</td></tr>");
                }
                c.send(200, "text/html; charset=utf-8", h.append("</table></body></html>").toString());
                return;
            }
            JsonObject b = last(bills);
            List<String> lines = new ArrayList<>();
            lines.add("Bill for " + str(a, "msisdn") + "  (account " + str(a, "custId") + ")");
            lines.add("Issue date: " + DAY.format(LocalDate.parse(str(b, "issueDate"))));
            lines.add("");
            for (JsonElement e : b.getAsJsonArray("charges")) {
                JsonObject ch = e.getAsJsonObject();
                lines.add(String.format(Locale.ROOT, "%-50s %10.2f", s.text(ch.get("item"), "EN"), ch.get("amount").getAsDouble()));
            }
            lines.add(String.format(Locale.ROOT, "%-50s %10.2f", "Total", sum(b.getAsJsonArray("charges"), null)));
            c.send(200, "application/pdf", pdf(lines));
        });

        BackendServer.Route meters = c -> {
            JsonObject a = s.member(c);
            JsonObject plan = plan(s, a);
            LocalDate start = cycleStart(s, a);
            JsonObject d = new JsonObject();
            for (JsonElement e : plan.getAsJsonArray("meters")) {
                JsonObject def = e.getAsJsonObject();
                JsonObject m = s.localize(def, c.lang).getAsJsonObject();
                for (String k : new String[]{"meter", "kind", "quota"}) {
                    m.remove(k);
                }
                m.addProperty("dataUsage", number(used(s, a, str(def, "kind"), start, start.plusMonths(1))));
                m.addProperty("dataMaximum", str(def, "quota"));
                m.addProperty("allowAddValue", BackendServer.bool(def, "allowAddValue"));
                d.add(str(def, "meter"), m);
            }
            c.ok(d);
        };
        s.on("/My3App/member/integrated/dataUsage/meters", meters);
        s.on("/My3App/member/integrated/dataUsage/subscribed", meters);

        // The same usage as display strings: this cycle (previous cycle).
        s.on("/My3App/member/integrated/dataUsage/detail", c -> {
            JsonObject a = s.member(c);
            JsonObject plan = plan(s, a);
            LocalDate start = cycleStart(s, a);
            LocalDate prev = start.minusMonths(1);
            LocalDate end = start.plusMonths(1).minusDays(1);
            JsonObject d = new JsonObject();
            d.addProperty("billDate", end.format(c.lang.equals("EN") ? DateTimeFormatter.ofPattern("MMMM yyyy", Locale.ENGLISH) : DateTimeFormatter.ofPattern("yyyy年M月")));
            d.addProperty("cycleStartDate", DAY.format(start));
            d.addProperty("callCutoffDate", DAY.format(end));
            d.addProperty("dataCutoffDate", DAY.format(end));
            String[][] rows = {{"localWirelessData", "data"}, {"basicVoiceCallTime", "voice"}, {"heartToHeartCallTime", "h2h"},
                    {"voiceTotalCallTime", "voice", "h2h"}, {"multimediaContent", "mms"}, {"smsIntraOperator", "smsIntra"},
                    {"smsInterOperator", "smsInter"}, {"smsInternational", "smsIntl"}, {"textContent", "smsIntra", "smsInter", "smsIntl"}};
            for (String[] row : rows) {
                double now = 0;
                double before = 0;
                for (int i = 1; i < row.length; i++) {
                    now += used(s, a, row[i], start, start.plusMonths(1));
                    before += used(s, a, row[i], prev, start);
                }
                String unit = row[1];
                // Minutes and messages as bare numbers: the app writes their unit after them.
                d.addProperty(row[0], unit.equals("data") ? String.format(Locale.ROOT, "%.2fMB (%.2fMB)", now / 1024, before / 1024)
                        : number(now) + "(" + number(before) + ")");
            }
            d.addProperty("isSDP", BackendServer.bool(plan, "isSDP"));
            d.addProperty("isFUPDP", BackendServer.bool(plan, "isFUPDP"));
            d.addProperty("hasAutoRefill", str(plan, "hasAutoRefill"));
            c.ok(d);
        });

        // The line's value-added services, as an HTML table.
        s.on("/My3App/member/integrated/vas/subscribed", c -> {
            JsonObject a = s.member(c);
            StringBuilder h = new StringBuilder();
            for (JsonElement e : s.list("vas")) {
                JsonObject v = e.getAsJsonObject();
                if (BackendServer.strings(a.get("vas")).contains(str(v, "id"))) {
                    h.append("<tr><td>").append(s.text(v.get("name"), c.lang)).append("</td><td>")
                            .append(s.text(v.get("fee"), c.lang)).append("</td></tr>");
                }
            }
            JsonObject d = new JsonObject();
            d.addProperty("htmlRecord", h.length() == 0 ? "<p>" + s.say("vasNone", c.lang) + "</p>" : "<table>" + h + "</table>");
            JsonObject button = s.data.has("vasButton") ? s.data.getAsJsonObject("vasButton") : new JsonObject();
            d.addProperty("buttonTitle", s.text(button.get("title"), c.lang));
            d.addProperty("buttonActionUrl", s.text(button.get("url"), c.lang));
            c.ok(d);
        });

        // The line's usage alerts: the levels of the app config (category USAGE_ALERT) whose value the line chose (usageAlerts).
        s.on("/My3App/member/integrated/dataUsage/alert/get", c -> {
            JsonObject a = s.member(c);
            JsonArray alerts = new JsonArray();
            for (JsonElement e : s.select(s.list("config"), s.context(c, a), c.lang)) {
                JsonObject level = e.getAsJsonObject();
                if (str(level, "category").equals("USAGE_ALERT") && BackendServer.strings(a.get("usageAlerts")).contains(str(level, "value"))) {
                    level.remove("category");
                    alerts.add(level);
                }
            }
            JsonObject d = new JsonObject();
            d.add("alertList", alerts);
            c.ok(d);
        });

        // The line's new choice: the sent values, comma-separated (none when empty).
        s.on("/My3App/member/integrated/dataUsage/alert/set", c -> {
            JsonObject a = s.member(c);
            JsonArray chosen = new JsonArray();
            for (String v : (c.p("alertList") == null ? "" : c.p("alertList")).split(",")) {
                if (!v.trim().isEmpty()) {
                    chosen.add(v.trim());
                }
            }
            a.add("usageAlerts", chosen);
            c.ok(null);
        });
    }

    private static JsonObject file(JsonObject a) {
        JsonObject t = new JsonObject();
        t.addProperty("kind", "bill");
        t.addProperty("msisdn", str(a, "msisdn"));
        return t;
    }

    /** The line's bills issued so far, oldest first. */
    static List<JsonObject> bills(BackendServer s, JsonObject a) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement e : s.list("bills")) {
            JsonObject b = e.getAsJsonObject();
            if (str(b, "msisdn").equals(str(a, "msisdn")) && !LocalDate.parse(str(b, "issueDate")).isAfter(s.today())) {
                r.add(b);
            }
        }
        r.sort(Comparator.comparing(b -> str(b, "issueDate")));
        return r;
    }

    static JsonObject last(List<JsonObject> bills) {
        return bills.get(bills.size() - 1);
    }

    /** Sum of the amounts of the rows (payments: only those made by today when s is given). */
    static double sum(JsonArray rows, BackendServer s) {
        double t = 0;
        for (JsonElement e : rows == null ? new JsonArray() : rows) {
            JsonObject o = e.getAsJsonObject();
            if (s == null || !LocalDate.parse(str(o, "date")).isAfter(s.today())) {
                t += o.get("amount").getAsDouble();
            }
        }
        return t;
    }

    static JsonObject plan(BackendServer s, JsonObject a) {
        JsonObject plans = s.data.has("plans") ? s.data.getAsJsonObject("plans") : new JsonObject();
        JsonObject p = plans.getAsJsonObject(str(a, "plan"));
        if (p == null) {
            p = new JsonObject();
            p.add("meters", new JsonArray());
        }
        return p;
    }

    /** First day of the line's current bill cycle: the latest billDay of a month not after today. */
    static LocalDate cycleStart(BackendServer s, JsonObject a) {
        int day = a.has("billDay") ? a.get("billDay").getAsInt() : 1;
        LocalDate today = s.today();
        LocalDate start = today.withDayOfMonth(Math.min(day, today.lengthOfMonth()));
        if (start.isAfter(today)) {
            LocalDate before = today.minusMonths(1);
            start = before.withDayOfMonth(Math.min(day, before.lengthOfMonth()));
        }
        return start;
    }

    /** The line's usage of a kind (KB, minutes or messages) from 'from' up to (not including) 'to', and not after now. */
    static double used(BackendServer s, JsonObject a, String kind, LocalDate from, LocalDate to) {
        long lo = from.atStartOfDay(s.zone).toInstant().toEpochMilli();
        long hi = Math.min(s.now(), to.atStartOfDay(s.zone).toInstant().toEpochMilli());
        double t = 0;
        for (JsonElement e : s.list("usage")) {
            JsonObject u = e.getAsJsonObject();
            long when = s.time(str(u, "time"));
            if (str(u, "msisdn").equals(str(a, "msisdn")) && str(u, "kind").equals(kind) && when >= lo && when < hi) {
                t += u.get("amount").getAsDouble();
            }
        }
        return t;
    }

    /** A whole number without decimals, else two decimals. */
    static String number(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.format(Locale.ROOT, "%.2f", v);
    }

    /** A one-page PDF that shows the lines in a fixed-width font. */
    static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 10 Tf 14 TL 40 800 Td\n");
        for (String l : lines) {
            text.append('(').append(l.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") '\n");
        }
        text.append("ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Courier >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream"};
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        write(out, "%PDF-1.4\n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format(Locale.ROOT, "%010d 00000 n \n", out.size()));
            write(out, (i + 1) + " 0 obj\n" + objects[i] + "\nendobj\n");
        }
        int at = out.size();
        write(out, xref + "trailer\n<< /Size " + (objects.length + 1) + " /Root 1 0 R >>\nstartxref\n" + at + "\n%%EOF\n");
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String s) {
        byte[] b = s.getBytes(StandardCharsets.ISO_8859_1);
        out.write(b, 0, b.length);
    }
}
