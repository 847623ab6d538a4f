/*
 * Runs the home screen: it loads a bundled page in a WebView wrapped by WebContainer, registers
 * the Google Pay and device notification handlers for the page's messages, and sends Google Pay
 * results back to the page as JSON events. It also builds and shows the app's dialogs: location
 * prompts chosen from the current permission and location state, logout notices, rate-the-app
 * dialogs, and the idle warning and time-out pair, of which only one stays open. Pop-up texts come
 * from the site content, falling back to the string resources service.
 */
package com.dalmenia.betdroid_lib.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.webkit.WebView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.location.LocationManagerCompat;
import androidx.fragment.app.FragmentActivity;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.brandconfig.AppConfig;
import com.dalmenia.betdroid_lib.nativeNetwork.StringResourcesService;
import com.dalmenia.betdroid_lib.pos.SiteCoreData;
import com.dalmenia.betdroid_lib.ui.fragment.RateTheAppBottomSheetDialogFragment;
import com.dalmenia.betdroid_lib.ui.ActivityHelper;
import com.dalmenia.betdroid_lib.ui.fragment.RateTheAppDialogFragment;
import com.dalmenia.betdroid_lib.util.EpcotAlertDialog;
import com.dalmenia.betdroid_lib.wrapper_handler.DeviceNotificationsHandler;
import com.dalmenia.betdroid_lib.wrapper_handler.GPayHandler;

import com.dalmenia.betdroid_lib.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import web.WebContainer;

/**
 * The home screen: the betting site in a web container whose messages go to the handlers
 * registered in addObservers, plus the dialogs of the app.
 */
public class HomeActivityWrapper extends HomeActivity {
    /**
     * Request code passed when the permission dialog asks for fine location.
     */
    private static final int LOCATION_PERMISSION_REQUEST = 1002;

    protected WebContainer webContainer;
    public IdleTimeoutTask idleTimeoutTask;
    /**
     * The last warning and time-out dialogs given to showIdleTimeOutDialogs, kept so that showing
     * one can close the other.
     */
    private Dialog idleWarningDialog;
    private Dialog idleTimeOutDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The WebView is created in code and becomes the whole screen.
        WebView webView = new WebView(this);
        setContentView(webView);
        // The container exists and its handlers are registered before the page starts loading.
        webContainer = new WebContainer(webView);
        addObservers(webContainer);
        // Loads the bundled home page from the app's assets.
        webView.loadUrl("file:///android_asset/home.html");
        // Built after the page starts loading; its methods only build dialogs for the activity
        // passed in.
        idleTimeoutTask = new IdleTimeoutTask();
    }

    /**
     * Registers the handlers of the page's messages.
     */
    public void addObservers(WebContainer webContainer) {
        webContainer.addHandler(new GPayHandler(this));
        // This handler receives the container as well as the activity.
        webContainer.addHandler(new DeviceNotificationsHandler(this, webContainer));
    }

    /**
     * Passes the Google Pay screen's answers to the page: 1000 availability, 1001 a payment that
     * was not made.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Because && binds tighter than ||, this passes code 1000 with any result and code 1001
        // only when the result is not OK; a null intent skips both. For example, 1001 with
        // RESULT_OK returns here and sends nothing.
        if (data == null || !(requestCode == 1000 || requestCode == 1001 && resultCode != RESULT_OK)) {
            return;
        }
        try {
            JSONObject parameters = new JSONObject();
            if (requestCode == 1000) {
                // A missing extra reads as false, so the page is told gpayAllowed false.
                parameters.put("gpayAllowed", data.getBooleanExtra("gpayAllowed", false));
            } else {
                // A missing error code becomes 100; a missing message is put as null, which
                // JSONObject.put treats as removing the key.
                parameters.put("errorCode", data.getIntExtra("gpayErrorCode", 100));
                parameters.put("errorMessage", data.getStringExtra("gpayErrorMessage"));
            }
            // Example of what the page gets:
            // {"eventName":"gPayAvailabilityStatus","parameters":{"gpayAllowed":true}}.
            webContainer.messageToWeb(new JSONObject()
                    .put("eventName", requestCode == 1000 ? "gPayAvailabilityStatus" : "gPayErrorResponse")
                    .put("parameters", parameters).toString());
        } catch (JSONException e) {
            // On a JSON failure only the log line is written, and the page gets no event for this
            // result.
            Logger.e("gpayResult", "" + e.getMessage());
        }
    }

    public static void showRateApp(FragmentActivity activity) {
        // The tag names the fragment in the activity's fragment manager.
        RateTheAppDialogFragment.getInstance().show(activity.getSupportFragmentManager(), "RateTheAppDialog");
    }

    public static void showRateAppBottomSheet(FragmentActivity activity) {
        RateTheAppBottomSheetDialogFragment.getInstance()
                .show(activity.getSupportFragmentManager(), "RateTheAppBottomSheet");
    }

    public Dialog epcotEnabledLocationPermissionDialog(SiteCoreData siteCoreData, String rationale) {
        return new EpcotAlertDialog.Builder(this)
                .message(rationale)
                .positiveButton(getString(R.string.allow), () -> {
                    // The flag is saved before the request, so showLocationPopUp can later tell an
                    // earlier ask that the user blocked apart from a first ask.
                    Prefs.setLocationPermissionAsked(this, true);
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_PERMISSION_REQUEST);
                })
                .negativeButton(getString(R.string.close))
                .create();
    }

    public Dialog epcotEnabledLocationServiceDialog(SiteCoreData siteCoreData, String text) {
        // Opens the system location settings; this dialog has no title.
        return settingsDialog(null, text, new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    public Dialog epcotEnabledLocationInfoDialog(SiteCoreData siteCoreData, String title, String desc) {
        // Opens this app's details page in system settings, where a blocked permission can be
        // turned on.
        return settingsDialog(title, desc, new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", getPackageName(), null)));
    }

    public Dialog epcotEnabledLocationServiceInfoDialog(SiteCoreData siteCoreData, String title, String desc) {
        // Like the location service dialog, but with a title.
        return settingsDialog(title, desc, new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    /**
     * An Epcot dialog whose Settings button opens the given settings screen; Close closes it.
     */
    private Dialog settingsDialog(String title, String message, Intent settings) {
        return new EpcotAlertDialog.Builder(this)
                .title(title)
                .message(message)
                .positiveButton(getString(R.string.settings), () -> startActivity(settings))
                .negativeButton(getString(R.string.close))
                .create();
    }

    /**
     * Shows the idle warning (isWarning) or the timed-out dialog, closing the other one if it is up.
     */
    public void showIdleTimeOutDialogs(Dialog dialog, boolean isWarning) {
        // Picks the dialog of the other kind: a new warning closes a showing time-out dialog, and
        // a new time-out dialog closes a showing warning.
        Dialog other = isWarning ? idleTimeOutDialog : idleWarningDialog;
        if (other != null && other.isShowing()) {
            other.dismiss();
        }
        if (isWarning) {
            // Stored even when showWithCheck then declines to show it, so a later call can still
            // find and close it.
            idleWarningDialog = dialog;
        } else {
            idleTimeOutDialog = dialog;
        }
        ActivityHelper.showWithCheck(dialog);
    }

    public void showLogoutDialog(String message) {
        // The Epcot dialog goes through showWithCheck; the plain builder shows at once without
        // checking the activity's state.
        if (AppConfig.instance().getFeaturesConfig().isEnableEpcotFeature()) {
            ActivityHelper.showWithCheck(new EpcotAlertDialog.Builder(this)
                    .title(getString(R.string.logout_title))
                    .message(message)
                    .positiveButton(getString(R.string.ok))
                    .create());
        } else {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.logout_title)
                    .setMessage(message)
                    .setPositiveButton(R.string.ok, null)
                    .show();
        }
    }

    public void initLocationPopUpFlow() {
        // An empty variant makes popupText look up only the bare keys.
        showLocationPopUp("");
    }

    public void initLocationPopUpFlowROW() {
        // The row_ variant tries keys such as row_location_service_popup_desc before the bare key.
        showLocationPopUp("row_");
    }

    /**
     * Shows the first location pop-up that applies: the permission request, the blocked
     * permission info, or the location services prompt. Texts under variant + key win over key.
     */
    private void showLocationPopUp(String variant) {
        SiteCoreData data = BetdroidApplication.instance().getSiteCoreData();
        String permission = Manifest.permission.ACCESS_FINE_LOCATION;
        Dialog dialog = null;
        // Permission is checked first; location services are checked only once the permission is
        // granted.
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            // Asked before with no rationale means Android will not show the request again, so the
            // user is sent to the app's settings page instead.
            if (Prefs.isLocationPermissionAsked(this)
                    && !ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                dialog = epcotEnabledLocationInfoDialog(data, popupText(data, variant, "location_app_perm_block_popup_title"),
                        popupText(data, variant, "location_app_perm_block_popup_desc"));
            } else {
                dialog = epcotEnabledLocationPermissionDialog(data, popupText(data, variant, "location_app_perm_desc"));
            }
        } else if (!LocationManagerCompat.isLocationEnabled((LocationManager) getSystemService(LOCATION_SERVICE))) {
            dialog = epcotEnabledLocationServiceDialog(data, popupText(data, variant, "location_service_popup_desc"));
        }
        // The dialog stays null when the permission is granted and location is on, and
        // showWithCheck ignores null, so nothing shows.
        ActivityHelper.showWithCheck(dialog);
    }

    /**
     * Looks up variant plus key, then the bare key, then the string resources, treating empty text
     * as missing at each step. For example, with variant row_ and key location_app_perm_desc, a
     * blank row_location_app_perm_desc falls back to location_app_perm_desc; if that is missing
     * too, the string service returns its text or the key itself.
     */
    private static String popupText(SiteCoreData data, String variant, String key) {
        // With no site content loaded, both lookups are skipped and the string resources answer.
        String text = data == null ? null : data.getPlayStorePopUpContent(variant + key);
        if ((text == null || text.isEmpty()) && data != null) {
            text = data.getPlayStorePopUpContent(key);
        }
        return text == null || text.isEmpty() ? StringResourcesService.getInstance().getString(key) : text;
    }

    /**
     * The session idle timeout's dialogs, built but not shown.
     */
    public static class IdleTimeoutTask {
        /**
         * Each call builds a new dialog; pass it to showIdleTimeOutDialogs with isWarning true so
         * that a later time-out dialog can close it.
         */
        public Dialog epcotEnabledIdleTimeWarningDialog(HomeActivityWrapper activity) {
            return new EpcotAlertDialog.Builder(activity)
                    .title(activity.getString(R.string.idle_warning_title))
                    .message(activity.getString(R.string.idle_warning_message))
                    .positiveButton(activity.getString(R.string.idle_stay_logged_in))
                    .cancelable(false)
                    .create();
        }

        /**
         * Pass this with isWarning false; showing it closes a warning that is still up.
         */
        public Dialog epcotEnabledTimeOutDialog(HomeActivityWrapper activity) {
            return new EpcotAlertDialog.Builder(activity)
                    .title(activity.getString(R.string.idle_timeout_title))
                    .message(activity.getString(R.string.idle_timeout_message))
                    .positiveButton(activity.getString(R.string.ok))
                    .cancelable(false)
                    .create();
        }
    }
}
