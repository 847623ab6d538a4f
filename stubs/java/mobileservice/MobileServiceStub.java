package mobileservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's mobile service (its back end cannot be had here): a small HTTP server on
 * 127.0.0.1 with real state. The player's balance is debited by withdrawals and credited by
 * deposits; a withdrawal over the balance answers the NSF fault; the active contest entries come
 * from stubs/server/active_entries.json. Faults are JSON {"FaultReason", "Message", "Properties"}.
 * Paths are served under /mobile (the located mobile service); /launch only answers 200.
 *
 * Start: java -cp target/classes mobileservice.MobileServiceStub 8089
 */
public class MobileServiceStub {
    private final HttpServer server;
    private BigDecimal balance = new BigDecimal("250.00");
    private boolean termsAccepted;
    private String userSettings;

    public MobileServiceStub(int port, String entriesFile) throws IOException {
        final String entries = new String(Files.readAllBytes(Paths.get(entriesFile)), StandardCharsets.UTF_8);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/launch", ex -> send(ex, 200, "{}"));
        server.createContext("/mobile/Account/GetBalance", ex -> send(ex, 200, "{\"Balance\": " + balance() + "}"));
        server.createContext("/mobile/Contest/GetActiveEntries", ex -> send(ex, 200, entries));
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
