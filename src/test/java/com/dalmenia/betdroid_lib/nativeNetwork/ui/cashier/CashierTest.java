/*
 * Robolectric tests of the cashier screens. One group covers the withdrawal flow in
 * NevadaActivity: a test opens it with player extras, waits for the balance to load, types an
 * amount, presses proceed and then waits for the outcome. The outcome is a status dialog, an error
 * under the amount, an error dialog, or a local broadcast. The other group covers
 * NevadaWebViewActivity, which is driven by passing navigations and SSL errors straight to its
 * WebViewClient. Faults are produced by a second small HTTP server. It answers only the balance
 * and withdraw paths, and pointAt sends the app's requests to it instead of the local service.
 */
package com.dalmenia.betdroid_lib.nativeNetwork.ui.cashier;

import static android.os.Looper.getMainLooper;
import static com.dalmenia.betdroid_lib.nativeNetwork.MobileServiceTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.navigation.fragment.NavHostFragment;

import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.nativeNetwork.MobileServiceTestSupport;
import com.dalmenia.betdroid_lib.nativeNetwork.NevadaWebViewActivity;
import com.dalmenia.betdroid_lib.nativeNetwork.response.PaypalAccountInfo;
import com.dalmenia.betdroid_lib.wrapper_handler.nevada.ui.PaymentView;
import com.dalmenia.betdroid_lib.wrapper_handler.nevada.ui.NevadaActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import mobileservice.MobileServiceStub;

/**
 * The PayPal withdrawal and the deposit web view against the mobile service stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CashierTest {

    /**
     * The local mobile service, started before each test and stopped after it. Its balance starts
     * at 250.
     */
    private MobileServiceStub stub;
    /**
     * Stays null unless faultOnWithdraw ran. Each new fault server replaces the previous one in
     * this field, and only the one held here is stopped in stopService.
     */
    private HttpServer faultServer;
    /**
     * Set by openWithdrawal. The deposit tests keep their own activity in local variables instead.
     */
    private NevadaActivity activity;

    @Before
    public void startService() throws Exception {
        stub = MobileServiceTestSupport.start();
    }

    @After
    public void stopService() {
        stub.stop();
        if (faultServer != null) {
            faultServer.stop(0);
        }
    }

    /**
     * Opens the withdrawal as the app does and waits for the balance.
     */
    private WithdrawalFragment openWithdrawal() throws InterruptedException {
        // The payment type and the account info extras are what the screen uses to open the
        // withdrawal with that account.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), NevadaActivity.class)
                .putExtra("PaymentType", PaymentView.PaymentType.PayPal)
                .putExtra("PaypalPlayerInfo", new PaypalAccountInfo("player@example.com", "PAYER-1"));
        activity = Robolectric.buildActivity(NevadaActivity.class, intent).setup().get();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container_view);
        // The withdrawal fragment is the nav host's primary navigation fragment, the first
        // destination of the graph.
        Fragment fragment = host.getChildFragmentManager().getPrimaryNavigationFragment();
        // Waits until the newest dialog, shown while the balance loads, is no longer showing. That
        // means the balance has arrived and limits can be checked against it.
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        return (WithdrawalFragment) fragment;
    }

    private EditText amount() {
        return activity.findViewById(R.id.withdrawal_amount);
    }

    private String error() {
        return ((TextView) activity.findViewById(R.id.withdrawal_error_text)).getText().toString();
    }

    private void proceed() throws InterruptedException {
        activity.findViewById(R.id.proceed_payment).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * The activity shows the withdrawal's outcome, with the spinners gone once my entries load.
     */
    private void assertStatusShown(String message) throws InterruptedException {
        // Progress spinners are any dialogs that are showing and are not AlertDialogs.
        BooleanSupplier spinning = () -> ShadowDialog.getShownDialogs().stream()
                .anyMatch(d -> !(d instanceof AlertDialog) && d.isShowing());
        // Waits for an alert with no spinner still showing. A title or message that does not match
        // then fails the test at once, instead of after a timeout.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && !spinning.getAsBoolean());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Withdrawal", shadowOf(dialog).getTitle().toString());
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        assertFalse(spinning.getAsBoolean());
    }

    @Test
    public void withdrawalIsRequestedAndReportedBack() throws InterruptedException {
        openWithdrawal();
        assertEquals("PayPal Withdrawal", activity.getSupportActionBar().getTitle().toString());
        assertEquals("player@example.com", ((TextView) activity.findViewById(R.id.paypal_account_id)).getText().toString());

        amount().setText("20.555");
        // The field keeps at most two decimals, so "20.555" becomes "20.55".
        assertEquals("20.55", amount().getText().toString());
        proceed();
        assertStatusShown("Your withdrawal is requested. Your funds will be with you in 2 hours.");
        // The service balance becomes 250 - 20.55 = 229.45. After a successful withdrawal the nav
        // controller moves on to the my entries screen.
        assertEquals("229.45", stub.balance());
        assertEquals(R.id.contestMyEntriesFragment,
                ((NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container_view))
                        .getNavController().getCurrentDestination().getId());
    }

    @Test
    public void amountIsTrimmedAndCheckedAgainstTheLimitsAndTheBalance() throws InterruptedException {
        openWithdrawal();
        amount().setText("12345");
        // "12345" is cut to "1234". The upper bound shown is the balance of 250.00, not the
        // configured maximum of 5000, because 250 is the lower of the two.
        assertEquals("1234", amount().getText().toString());
        assertEquals("The maximum deposit for this option is USD 250.00", error());
        assertFalse(activity.findViewById(R.id.proceed_payment).isEnabled());

        amount().setText(".5");
        // A leading "." gets a zero in front of it. 0.5 is below the configured minimum of 10.
        assertEquals("0.5", amount().getText().toString());
        assertEquals("Please enter an amount greater than the minimum deposit of USD 10.00", error());

        amount().setText("");
        // An empty field shows the invalid amount error and keeps proceed disabled.
        assertEquals("Invalid Amount", error());
        assertFalse(activity.findViewById(R.id.proceed_payment).isEnabled());

        amount().setText("250");
        // An amount equal to the balance is accepted, so the upper bound includes the balance
        // itself.
        assertTrue(activity.findViewById(R.id.proceed_payment).isEnabled());
    }

    @Test
    public void insufficientFundsAtTheServiceIsReportedAsAFailure() throws Exception {
        openWithdrawal();
        // Leaves 250 - 240 = 10 at the service while the screen still holds 250. An amount of 100
        // therefore passes the screen's own checks but is refused by the service.
        withdrawElsewhere("240");
        amount().setText("100");
        proceed();
        assertStatusShown("Your account has insufficient funds for this transaction.");
    }

    /**
     * The same account withdraws from another device after the screen has read the balance.
     */
    private void withdrawElsewhere(String amount) throws Exception {
        // Posts straight to the same path the app uses, outside the app, so the screen does not
        // see the change in balance.
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection)
                new java.net.URL("http://127.0.0.1:" + stub.port() + "/mobile/PayPal/Withdraw").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("{\"AccountInfo\": {}, \"Amount\": " + amount + "}").getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, connection.getResponseCode());
    }

    /**
     * A mobile service that answers the balance and every withdrawal with the given fault.
     */
    private void faultOnWithdraw(String reason, String message) throws Exception {
        // The fault server uses a free port and handles only two paths. The reason and message are
        // placed into the JSON without escaping, so they must not contain quotes.
        faultServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        faultServer.createContext("/mobile/Account/GetBalance", ex -> answer(ex, 200, "{\"Balance\": 250.00}"));
        faultServer.createContext("/mobile/PayPal/Withdraw", ex -> answer(ex, 400,
                "{\"FaultReason\": \"" + reason + "\", \"Message\": \"" + message + "\", \"Properties\": {}}"));
        faultServer.start();
        // From here on, every request from the app goes to this server, including the balance load
        // that opening the screen triggers.
        MobileServiceTestSupport.pointAt("http://127.0.0.1:" + faultServer.getAddress().getPort(), false);
    }

    private static void answer(com.sun.net.httpserver.HttpExchange ex, int status, String json) throws java.io.IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json");
        // The exact length is sent with the headers before any body is written. Closing the body
        // stream completes the exchange.
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private void withdrawInto(String reason, String message) throws Exception {
        // The fault server has to be in place before the screen opens, so that the balance it
        // loads also comes from that server.
        faultOnWithdraw(reason, message);
        openWithdrawal();
        amount().setText("50");
        proceed();
    }

    @Test
    public void accountAndLimitFaultsShowUnderTheAmount() throws Exception {
        withdrawInto("PayPalAccountAlreadyMapped", "This PayPal account belongs to another player.");
        idleUntil(() -> error().startsWith("This PayPal"));
        // An account fault shows the server's message under the amount.
        assertEquals("This PayPal account belongs to another player.", error());

        // The first fault server is stopped here, because the next withdrawInto replaces the field
        // and stopService would never reach it.
        faultServer.stop(0);
        withdrawInto("RgDepositLimitExceeded", "limit");
        idleUntil(() -> error().startsWith("You have"));
        // A limit fault shows the app's own text instead of the server's message "limit".
        assertEquals("You have reached your deposit limit.", error());
    }

    @Test
    public void sessionAndOtherFaultsShowADialog() throws Exception {
        withdrawInto("InvalidPlayerSession", "expired");
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // An invalid session fault opens a dialog titled "Invalid Session".
        assertEquals("Invalid Session", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        faultServer.stop(0);
        withdrawInto("InternalError", "Something broke.");
        // The latest alert is still the "Invalid Session" dialog until the new one arrives, so the
        // wait matches on the "Error" title. The dialog then carries the server's message.
        idleUntil(() -> "Error".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        assertEquals("Something broke.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void notAuthorizedIsBroadcastToTheApp() throws Exception {
        List<Intent> received = new ArrayList<>();
        // Registers with the local broadcast manager for the action string the app uses to report
        // API faults.
        LocalBroadcastManager.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter("NEVADA_API_FAULT_EXCEPTION_HANLDER"));
        withdrawInto("NotAuthorized", "no");
        idleUntil(() -> !received.isEmpty());
        // A NotAuthorized fault is broadcast with its type in the ExceptionType extra.
        assertEquals("NotAuthorized", String.valueOf(received.get(0).getSerializableExtra("ExceptionType")));
    }

    // Deposit web view

    private NevadaWebViewActivity openDeposit(PaymentView.PaymentType type) {
        // Supplies the cashier URL the web view loads first, along with the redirect, notification
        // and transaction extras.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), NevadaWebViewActivity.class)
                .putExtra("PaymentType", type)
                .putExtra("cashisr_url", "https://cashier.example.org/deposit")
                .putExtra("RedirectValue", "sub-1")
                .putExtra("NotificationUrl", "https://cashier.example.org/notify")
                .putExtra("TpctId", 4711L);
        return Robolectric.buildActivity(NevadaWebViewActivity.class, intent).setup().get();
    }

    private static WebView webView(Activity activity) {
        // The web view is the first child of the activity's content root.
        return (WebView) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * The page navigates to url, as the WebView reports it to its client.
     */
    private static void navigate(WebView webView, String url) {
        // Passes the navigation straight to the client's shouldOverrideUrlLoading, describing it
        // as a main-frame GET made with a user gesture.
        WebViewClient client = shadowOf(webView).getWebViewClient();
        client.shouldOverrideUrlLoading(webView, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new java.util.HashMap<>(); }
        });
    }

    @Test
    public void payPalDepositReturningToTheCashierIsPostedAndFinishes() throws InterruptedException {
        NevadaWebViewActivity deposit = openDeposit(PaymentView.PaymentType.PayPal);
        WebView webView = webView(deposit);
        // The cashier URL from the extras is the first page loaded.
        assertEquals("https://cashier.example.org/deposit", shadowOf(webView).getLastLoadedUrl());

        navigate(webView, "https://paypal.example.com/pay?amount=25");
        shadowOf(getMainLooper()).idle();
        // Navigating to the external payment page posts nothing, so the balance stays at 250.
        assertEquals("250.00", stub.balance());

        navigate(webView, "https://cashier.example.org/done?amount=25");
        idleUntil(deposit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(deposit).getResultCode());
        // Returning to the cashier host with amount=25 posts the deposit. The balance becomes 250
        // + 25 = 275.00 and the activity finishes with RESULT_OK.
        assertEquals("275.00", stub.balance());
    }

    @Test
    public void payPalDepositFaultsRedirectOrShowAnError() throws InterruptedException {
        NevadaWebViewActivity deposit = openDeposit(PaymentView.PaymentType.PayPal);
        WebView webView = webView(deposit);
        navigate(webView, "https://cashier.example.org/done?redirect=https://paypal.example.com/choose");
        idleUntil(() -> "https://paypal.example.com/choose".equals(shadowOf(webView).getLastLoadedUrl()));
        // A redirect parameter makes the web view load that URL itself.
        assertEquals("https://paypal.example.com/choose", shadowOf(webView).getLastLoadedUrl());

        navigate(webView, "https://cashier.example.org/done?token=1");
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("The payment has no amount.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // A return with no amount shows an error dialog, and the activity stays open.
        assertFalse(deposit.isFinishing());
    }

    @Test
    public void untrustedCertificateIsRefusedWithTheHostNamed() {
        NevadaWebViewActivity deposit = openDeposit(PaymentView.PaymentType.PayPal);
        WebView webView = webView(deposit);
        boolean[] cancelled = {false};
        // Only cancel is overridden. The test passes if the client cancels the load for an
        // untrusted certificate.
        shadowOf(webView).getWebViewClient().onReceivedSslError(webView, new android.webkit.SslErrorHandler() {
            @Override
            public void cancel() {
                cancelled[0] = true;
            }
        }, new SslError(SslError.SSL_UNTRUSTED, new android.net.http.SslCertificate("cashier.example.org", "Unknown CA", new java.util.Date(), new java.util.Date()), "https://cashier.example.org/deposit"));
        assertTrue(cancelled[0]);
        // The error dialog names the certificate's host.
        assertEquals("The certificate of cashier.example.org could not be verified.",
                ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void payNearMeLogsTheReturnedQueryAndSendsNothing() {
        NevadaWebViewActivity deposit = openDeposit(PaymentView.PaymentType.PayNearMe);
        navigate(webView(deposit), "https://cashier.example.org/done?amount=25");
        shadowOf(getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag("PaynearMe").stream().anyMatch(log -> log.msg.equals("query amount=25")));
        // For PaymentType.PayNearMe the returned query is only logged under "PaynearMe". The
        // balance stays 250.00 and the activity stays open.
        assertEquals("250.00", stub.balance());
        assertFalse(deposit.isFinishing());
    }
}
