/*
 * Serves a fake JSON mobile back end over HTTP on the loopback address, reading the active entries
 * and the contests from two files when it is constructed and answering from memory after that;
 * start() must follow the constructor before any request is answered. Each path has its own
 * handler, and the handlers share state through this object's monitor: the balance, the
 * accepted-terms flag, the stored settings and the contests object, into which submitPicks writes
 * the picks for an entry and leg. entryDetails reads those picks back, and canSubmit refuses a
 * second submission for the same leg. GetActiveEntries always returns the file's text as it was
 * read.
 */
package mobileservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's mobile service (its back end cannot be had here): a small HTTP server on
 * 127.0.0.1 with real state. The player's balance is debited by withdrawals and credited by
 * deposits; a withdrawal over the balance answers the NSF fault; the active contest entries come
 * from stubs/server/active_entries.json and the contests' legs, choices and picks from
 * contests.json beside it; submitted picks are kept and show in the entry's details. Faults are JSON {"FaultReason", "Message", "Properties"}.
 * Paths are served under /mobile (the located mobile service); /launch only answers 200.
 *
 * Start: java -cp target/classes:&lt;gson jar&gt; mobileservice.MobileServiceStub 8089
 */
public class MobileServiceStub {
    private final HttpServer server;
    /**
     * The balance starts at 250.00 on each run and is held only in memory, as are the submitted
     * picks and settings. A restart therefore brings back this balance and the picks from
     * contests.json.
     */
    private BigDecimal balance = new BigDecimal("250.00");
    private boolean termsAccepted;
    private String userSettings;
    private final JsonObject activeEntries;
    private final JsonObject contests;
    private long lastTicket = 7000;

    public MobileServiceStub(int port, String entriesFile) throws IOException {
        final String entries = new String(Files.readAllBytes(Paths.get(entriesFile)), StandardCharsets.UTF_8);
        activeEntries = JsonParser.parseString(entries).getAsJsonObject();
        contests = JsonParser.parseString(new String(Files.readAllBytes(
                Paths.get(entriesFile).resolveSibling("contests.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/launch", ex -> send(ex, 200, "{}"));
        server.createContext("/mobile/Account/GetBalance", ex -> send(ex, 200, "{\"Balance\": " + balance() + "}"));
        server.createContext("/mobile/Contest/GetActiveEntries", ex -> send(ex, 200, entries));
        server.createContext("/mobile/Contest/GetEntryDetails", this::entryDetails);
        server.createContext("/mobile/Contest/GetLegChoices", this::legChoices);
        server.createContext("/mobile/Contest/SubmitPicks", this::submitPicks);
        server.createContext("/mobile/PayPal/Withdraw", this::withdraw);
        server.createContext("/mobile/PayPal/Deposit", this::deposit);
        server.createContext("/mobile/TaC/GetContent", ex -> send(ex, 200,
                "{\"Version\": \"3\", \"Text\": \"You must be 21 or older to bet.\"}"));
        server.createContext("/mobile/TaC/Accept", ex -> {
            synchronized (this) {
                termsAccepted = true;
            }
            send(ex, 200, "{}");
        });
        server.createContext("/mobile/Account/SetUserSettings", ex -> {
            String body = body(ex);
            if (!body.contains("OddsFormat")) {
                fault(ex, 400, "InvalidRequest", "Settings are missing.", "{}");
                return;
            }
            synchronized (this) {
                userSettings = body;
            }
            send(ex, 200, "{}");
        });
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        new MobileServiceStub(port, args.length > 1 ? args[1] : "stubs/server/active_entries.json").start();
        System.out.println("mobile service stand-in on http://127.0.0.1:" + port + "/mobile");
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public synchronized String balance() {
        return balance.toPlainString();
    }

    public synchronized boolean termsAccepted() {
        return termsAccepted;
    }

    public synchronized String userSettings() {
        return userSettings;
    }

    /**
     * The group and the entry of an entry id, or null.
     */
    private JsonObject[] findEntry(long entryId) {
        for (JsonElement group : activeEntries.getAsJsonArray("EntryGroups")) {
            for (JsonElement entry : group.getAsJsonObject().getAsJsonArray("Entries")) {
                if (entry.getAsJsonObject().get("Id").getAsLong() == entryId) {
                    return new JsonObject[]{group.getAsJsonObject(), entry.getAsJsonObject()};
                }
            }
        }
        return null;
    }

    private JsonObject contestOf(JsonObject group) {
        return contests.getAsJsonObject(group.get("ContestId").getAsString());
    }

    private static JsonObject legOf(JsonObject contest, long leg) {
        for (JsonElement each : contest.getAsJsonArray("Legs")) {
            if (each.getAsJsonObject().get("Leg").getAsLong() == leg) {
                return each.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * The picks stored for a leg of an entry, or null when none were made.
     */
    private static JsonArray picksOf(JsonObject contest, long entryId, long leg) {
        JsonObject entry = contest.getAsJsonObject("Picks").getAsJsonObject(String.valueOf(entryId));
        return entry == null ? null : entry.getAsJsonArray(String.valueOf(leg));
    }

    private static boolean canSubmit(JsonObject group, JsonObject contest, long entryId, long leg) {
        JsonObject current = group.getAsJsonObject("CurrentLeg");
        return current.get("Leg").getAsLong() == leg && "Active".equals(current.get("LegStatus").getAsString())
                && picksOf(contest, entryId, leg) == null;
    }

    private static long queryValue(HttpExchange ex, String name) {
        Matcher m = Pattern.compile("(?:^|&)" + name + "=(\\d+)").matcher(String.valueOf(ex.getRequestURI().getQuery()));
        return m.find() ? Long.parseLong(m.group(1)) : -1;
    }

    /**
     * The legs of an entry up to the contest's current one, each with the picks made for it.
     */
    private synchronized void entryDetails(HttpExchange ex) throws IOException {
        long entryId = queryValue(ex, "entryId");
        JsonObject[] found = findEntry(entryId);
        if (found == null) {
            fault(ex, 400, "InvalidRequest", "There is no such entry.", "{}");
            return;
        }
        JsonObject contest = contestOf(found[0]);
        long current = found[0].getAsJsonObject("CurrentLeg").get("Leg").getAsLong();
        JsonObject info = new JsonObject();
        info.add("ContestId", found[0].get("ContestId"));
        info.add("Name", contest.get("Name"));
        info.add("ContestType", contest.get("ContestType"));
        JsonArray legs = new JsonArray();
        for (JsonElement each : contest.getAsJsonArray("Legs")) {
            long leg = each.getAsJsonObject().get("Leg").getAsLong();
            if (leg > current) {
                continue;
            }
            JsonArray picks = picksOf(contest, entryId, leg);
            JsonObject entryLeg = new JsonObject();
            entryLeg.add("Contest", info);
            entryLeg.add("Leg", each);
            entryLeg.addProperty("IsCurrentLeg", leg == current);
            entryLeg.addProperty("CanSubmitPicks", canSubmit(found[0], contest, entryId, leg));
            entryLeg.addProperty("EposPicksRequired", leg == current && contest.get("EposPicksRequired").getAsBoolean());
            entryLeg.add("Picks", picks == null ? new JsonArray() : picks);
            legs.add(entryLeg);
        }
        send(ex, 200, legs.toString());
    }

    /**
     * What can be picked in a leg: the leg, the entry's number and the choices.
     */
    private synchronized void legChoices(HttpExchange ex) throws IOException {
        JsonObject[] found = findEntry(queryValue(ex, "entryId"));
        long leg = queryValue(ex, "leg");
        JsonObject contest = found == null ? null : contestOf(found[0]);
        if (contest == null || legOf(contest, leg) == null || !contest.getAsJsonObject("Choices").has(String.valueOf(leg))) {
            fault(ex, 400, "InvalidRequest", "This leg has nothing to pick.", "{}");
            return;
        }
        JsonObject answer = new JsonObject();
        answer.add("Leg", legOf(contest, leg));
        answer.add("EntrySeq", found[1].get("EntrySeq"));
        answer.add("Choices", contest.getAsJsonObject("Choices").get(String.valueOf(leg)));
        send(ex, 200, answer.toString());
    }

    /**
     * Stores {EntryId, Leg, Picks} when the leg is open, has no picks yet and gets exactly its
     * number of picks, all among its choices; the answer is the ticket.
     */
    private synchronized void submitPicks(HttpExchange ex) throws IOException {
        JsonObject request = JsonParser.parseString(body(ex)).getAsJsonObject();
        long entryId = request.get("EntryId").getAsLong();
        long leg = request.get("Leg").getAsLong();
        JsonArray picks = request.getAsJsonArray("Picks");
        JsonObject[] found = findEntry(entryId);
        JsonObject contest = found == null ? null : contestOf(found[0]);
        if (contest == null || legOf(contest, leg) == null || !canSubmit(found[0], contest, entryId, leg)) {
            fault(ex, 400, "InvalidRequest", "Picks can't be submitted for this leg.", "{}");
            return;
        }
        int wanted = legOf(contest, leg).get("NumPicks").getAsInt();
        if (picks.size() != wanted) {
            fault(ex, 400, "InvalidRequest", "Make " + wanted + " picks.", "{}");
            return;
        }
        JsonArray choices = contest.getAsJsonObject("Choices").getAsJsonArray(String.valueOf(leg));
        for (JsonElement pick : picks) {
            if (!choices.contains(pick)) {
                fault(ex, 400, "InvalidRequest", "That pick is not on offer.", "{}");
                return;
            }
        }
        JsonObject byEntry = contest.getAsJsonObject("Picks").getAsJsonObject(String.valueOf(entryId));
        if (byEntry == null) {
            byEntry = new JsonObject();
            contest.getAsJsonObject("Picks").add(String.valueOf(entryId), byEntry);
        }
        byEntry.add(String.valueOf(leg), picks);
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        JsonObject wager = new JsonObject();
        wager.add("Details", picks);
        JsonObject ticket = new JsonObject();
        ticket.addProperty("SoldDt", utc.format(new Date()));
        ticket.addProperty("ETSN", String.valueOf(++lastTicket));
        ticket.add("Wager", wager);
        send(ex, 200, ticket.toString());
    }

    private void withdraw(HttpExchange ex) throws IOException {
        String body = body(ex);
        String amountText = field(body, "Amount");
        if (amountText == null || !body.contains("\"AccountInfo\"")) {
            fault(ex, 400, "InvalidRequest", "Amount and AccountInfo are required.", "{}");
            return;
        }
        BigDecimal amount = new BigDecimal(amountText);
        synchronized (this) {
            if (amount.compareTo(balance) > 0) {
                fault(ex, 400, "NSF", "Insufficient funds.", "{}");
                return;
            }
            balance = balance.subtract(amount);
        }
        // The TptcId is the nanosecond clock modulo 100000. It is not a stored transaction, and a
        // deposit's TptcId is just echoed back from the request.
        send(ex, 200, "{\"TptcId\": " + System.nanoTime() % 100000 + ", \"Balance\": " + balance() + "}");
    }

    private void deposit(HttpExchange ex) throws IOException {
        String body = body(ex);
        String query = field(body, "QueryString");
        if (query == null) {
            fault(ex, 400, "InvalidRequest", "QueryString is required.", "{}");
            return;
        }
        Matcher redirect = Pattern.compile("(?:^|[?&])redirect=([^&\"]+)").matcher(query);
        if (redirect.find()) {
            fault(ex, 400, "PayPalNewFundingSourceRedirection", "Choose another funding source.",
                    "{\"RedirectionUrl\": \"" + redirect.group(1) + "\"}");
            return;
        }
        Matcher amount = Pattern.compile("(?:^|[?&])amount=([0-9.]+)").matcher(query);
        if (!amount.find()) {
            fault(ex, 400, "InvalidRequest", "The payment has no amount.", "{}");
            return;
        }
        synchronized (this) {
            balance = balance.add(new BigDecimal(amount.group(1)));
        }
        send(ex, 200, "{\"TptcId\": " + field(body, "TptcId") + ", \"Balance\": " + balance() + "}");
    }

    /**
     * The raw text of a top-level string or number field of a JSON body.
     */
    static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*(\"([^\"]*)\"|[-0-9.]+)").matcher(json);
        if (!m.find()) {
            return null;
        }
        return m.group(2) != null ? m.group(2) : m.group(1);
    }

    /**
     * The request body, with JSON's \\uXXXX escapes turned back into their characters.
     */
    private static String body(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Matcher escape = Pattern.compile("\\\\u([0-9a-fA-F]{4})").matcher(body);
        StringBuffer out = new StringBuffer();
        while (escape.find()) {
            escape.appendReplacement(out, Matcher.quoteReplacement(String.valueOf((char) Integer.parseInt(escape.group(1), 16))));
        }
        return escape.appendTail(out).toString();
    }

    private static void fault(HttpExchange ex, int status, String reason, String message, String properties) throws IOException {
        send(ex, status, "{\"FaultReason\": \"" + reason + "\", \"Message\": \"" + message + "\", \"Properties\": " + properties + "}");
    }

    private static void send(HttpExchange ex, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
