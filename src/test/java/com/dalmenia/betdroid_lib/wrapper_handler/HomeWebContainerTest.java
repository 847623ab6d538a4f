/*
 * Tests the bridge between the home screen's WebView page and the app under Robolectric. Each
 * message is handed to the activity's private webContainer, and the main looper is idled. The
 * answer is then parsed out of the last script the WebView was asked to evaluate. Notification
 * requests depend on the shadow NotificationManager setting. Payment requests start GpayActivity
 * for a result, which returnFromGpay runs and feeds back to the home screen.
 */
package com.dalmenia.betdroid_lib.wrapper_handler;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.webkit.WebView;
import android.widget.TextView;

import com.dalmenia.betdroid_lib.brandconfig.AppConfig;
import com.dalmenia.betdroid_lib.ui.activity.HomeActivityWrapper;
import com.ivy.lib_googlePay.ui.GpayActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import web.WebContainer;

/**
 * The home screen's web container: messages go in as the page posts them (BetdroidApp.postMessage)
 * and the answers are read where they reach the page (the WebView's evaluated JavaScript).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeWebContainerTest {

    private HomeActivityWrapper activity;
    private WebView webView;

    @Before
    public void startHomeScreen() {
        ActivityController<HomeActivityWrapper> controller = Robolectric.buildActivity(HomeActivityWrapper.class).setup();
        activity = controller.get();
        // The WebView is taken as the first child of the content frame, so it has to be the root
        // view the activity sets.
        webView = (WebView) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private void post(String message) {
        // webContainer is private to the activity, so it is read by reflection.
        WebContainer container = ReflectionHelpers.getField(activity, "webContainer");
        container.postMessage(message);
        // Idling runs any work the message handling posted to the main thread before the test
        // reads the result.
        shadowOf(getMainLooper()).idle();
    }

    private JSONObject lastToPage() throws Exception {
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        // The JSON starts 13 characters, the length of "onAppMessage(", after that text's last
        // occurrence and ends at the last ");". For example, onAppMessage({"a":1}); yields
        // {"a":1}. If no script was evaluated, script is null and this throws.
        return new JSONObject(script.substring(script.lastIndexOf("onAppMessage(") + 13, script.lastIndexOf(");")));
    }

    private void setNotifications(boolean enabled) {
        // Robolectric's notification manager reports this value as whether notifications are
        // enabled.
        shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(enabled);
    }

    private boolean logged(String text) {
        // Searches the logs of every tag.
        return ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains(text));
    }

    @Test
    public void homeScreenLoadsItsPageAndRegistersTheHandlers() {
        // The page is loaded from the app's assets with JavaScript enabled.
        assertEquals("file:///android_asset/home.html", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        post("not json");
        // Text that is not JSON gets no answer, so no script has been evaluated at all.
        assertNull(shadowOf(webView).getLastEvaluatedJavascript());
    }

    @Test
    public void enabledNotificationsAreReportedWithTheLastId() throws Exception {
        setNotifications(true);
        post("{\"eventName\":\"isNotificationEnabled\",\"id\":\"7\"}");
        // The answer echoes the event name and carries the id sent with the request.
        assertEquals("{\"eventName\":\"isNotificationEnabled\",\"parameters\":{\"notificationEnabled\":\"Yes\",\"id\":\"7\"}}",
                lastToPage().toString());

        // A request without an id is answered with the id from the previous one, 7.
        post("{\"eventName\":\"isNotificationEnabled\"}");
        assertEquals("7", lastToPage().getJSONObject("parameters").getString("id"));
    }

    @Test
    public void disabledNotificationsShowTheMatchAlertsDialog() {
        setNotifications(false);
        post("{\"eventName\":\"isNotificationEnabled\",\"id\":\"7\"}");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // With notifications off the page gets no answer; the app shows its own alert instead and
        // logs that it loaded.
        assertEquals("Match alerts", shadowOf(dialog).getTitle().toString());
        assertEquals("Turn on notifications so Betdroid can tell you when your match starts.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("Open settings", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertTrue(logged("notification_popup_load"));
        assertNull(shadowOf(webView).getLastEvaluatedJavascript());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // Open settings starts the system screen for this app's notification settings.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(logged("NFAlertsDialogGotoSettingsEvent"));

        post("{\"eventName\":\"isNotificationEnabled\",\"id\":\"8\"}");
        AlertDialog again = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // A second request shows the alert again, and its negative button closes it and logs the
        // close.
        again.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(again.isShowing());
        assertTrue(logged("NFAlertsDialogCloseEvent"));
    }

    @Test
    public void notificationEventsAreIgnoredWhenTheFeatureIsOff() {
        setNotifications(true);
        // With enablePushNotificationCCB off, neither the usual spelling nor the lowercase one
        // gets an answer.
        ReflectionHelpers.setField(AppConfig.instance().getFeaturesConfig(), "enablePushNotificationCCB", false);
        post("{\"eventName\":\"isNotificationEnabled\",\"id\":\"7\"}");
        post("{\"eventName\":\"isnotificationenabled\",\"id\":\"7\"}");
        assertNull(shadowOf(webView).getLastEvaluatedJavascript());
    }

    /**
     * Runs the Google Pay screen on the request and hands its result back to the home screen.
     */
    private void returnFromGpay(Intent request) {
        Activity gpay = Robolectric.buildActivity(GpayActivity.class, request).setup().get();
        // receiveResult finds the request code the home screen used for this intent and delivers
        // GpayActivity's result code and data under it.
        shadowOf(activity).receiveResult(request, shadowOf(gpay).getResultCode(), shadowOf(gpay).getResultIntent());
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void gPayAvailabilityGoesThroughGpayActivityAndComesBackToThePage() throws Exception {
        post("{\"eventName\":\"gPayAvailability\",\"parameters\":{}}");
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(GpayActivity.class.getName(), started.intent.getComponent().getClassName());
        // The availability check uses request code 1000; payments use 1001.
        assertEquals(1000, started.requestCode);
        returnFromGpay(started.intent);
        JSONObject status = lastToPage();
        assertEquals("gPayAvailabilityStatus", status.getString("eventName"));
        // In this test environment GpayActivity reports that payment is not allowed.
        assertFalse(status.getJSONObject("parameters").getBoolean("gpayAllowed"));
    }

    @Test
    public void gPayAvailabilityIsRefusedWhenOffOrWithoutParameters() throws Exception {
        post("{\"eventName\":\"gPayAvailability\"}");
        // Without a parameters object the request is refused at once and no activity starts.
        assertFalse(lastToPage().getJSONObject("parameters").getBoolean("gpayAllowed"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        ReflectionHelpers.setField(AppConfig.instance().getFeaturesConfig().getgPayConfig(), "enableGpay", false);
        // Replacing the last evaluated script with an empty one means the next read must come from
        // a new answer. Without one, lastToPage would throw.
        webView.evaluateJavascript("", null);
        post("{\"eventName\":\"gPayAvailability\",\"parameters\":{}}");
        // With enableGpay off a status is still sent, but GpayActivity is not started.
        assertEquals("gPayAvailabilityStatus", lastToPage().getString("eventName"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void gPayPaymentThatIsNotMadeIsAnsweredWithItsError() throws Exception {
        post("{\"eventName\":\"initiategPay\"}");
        JSONObject error = lastToPage();
        assertEquals("gPayErrorResponse", error.getString("eventName"));
        // A payment request without parameters is answered straight away with errorCode 100.
        assertEquals(100, error.getJSONObject("parameters").getInt("errorCode"));

        post("{\"eventName\":\"initiategPay\",\"parameters\":{}}");
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // With parameters the payment goes to GpayActivity under request code 1001, and its
        // failure returns to the page as an error message.
        assertEquals(1001, started.requestCode);
        returnFromGpay(started.intent);
        error = lastToPage();
        assertEquals("gPayErrorResponse", error.getString("eventName"));
        assertEquals("Google Pay is not available on this device", error.getJSONObject("parameters").getString("errorMessage"));
    }
}
