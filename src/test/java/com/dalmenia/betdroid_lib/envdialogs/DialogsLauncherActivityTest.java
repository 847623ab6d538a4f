/*
 * Robolectric tests that drive the dialogs launcher screen the way a user would. Each test presses
 * one of its list buttons by label and then checks what appeared: the newest dialog, a toast, or
 * the intent a dialog button started. Several tests change shared state before a tap: feature
 * flags on AppConfig, the application's site core data, location permission and services, or the
 * stored time of the OS primer refusal. The dialog text is compared either to string resources or
 * to the popup content loaded into site core data.
 */
package com.dalmenia.betdroid_lib.envdialogs;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.brandconfig.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The tall screen qualifier lets every list item be laid out at once. RecyclerView only holds
 * child views for visible positions, so tap() and the label count can only see buttons that fit on
 * screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1280dp")
public class DialogsLauncherActivityTest {

    /**
     * A fresh activity is built before each test, so the state of one test's dialogs never carries
     * into the next.
     */
    private DialogsLauncherActivity activity;

    @Before
    public void startLauncher() {
        activity = Robolectric.buildActivity(DialogsLauncherActivity.class).setup().get();
        // Drains work posted to the main thread during setup, such as the first layout of the
        // list, so its buttons exist before a test looks for them.
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Taps the launcher's button with that label.
     */
    private void tap(String label) {
        // Looks only at the children the list has laid out and matches the whole label exactly, so
        // a label has to be spelled as it appears on the button.
        RecyclerView list = activity.findViewById(R.id.dialogList);
        for (int i = 0; i < list.getChildCount(); i++) {
            Button button = list.getChildAt(i).findViewById(R.id.btnDialogId);
            if (button.getText().toString().equals(label)) {
                button.performClick();
                // The click may post the dialog's show to the main looper, so the looper is
                // drained before the caller looks for the dialog.
                shadowOf(getMainLooper()).idle();
                return;
            }
        }
        // A label with no matching button fails the test here, instead of letting the test go on
        // and check a dialog that was never asked for.
        throw new AssertionError("no button " + label);
    }

    private static AlertDialog latestAlert() {
        // Returns the most recently shown alert even after it has been dismissed, so its
        // isShowing() tells whether a newer alert replaced it.
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    private static String message(AlertDialog dialog) {
        // The message view belongs to the alert's content and only exists once the dialog has been
        // shown.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private Intent click(AlertDialog dialog, int which) {
        // Drains the looper after the press, because the button's handler may post work such as
        // dismissing the dialog or starting an activity.
        dialog.getButton(which).performClick();
        shadowOf(getMainLooper()).idle();
        // Takes the next started intent off the shadow's queue, or null if none was started.
        // Because the intent is consumed, a later call sees only activities started after it.
        return shadowOf(activity).getNextStartedActivity();
    }

    private String text(int id) {
        return activity.getString(id);
    }

    @Test
    public void listsItsNineteenDialogsTwoPerRow() {
        RecyclerView list = activity.findViewById(R.id.dialogList);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            labels.add(((Button) list.getChildAt(i).findViewById(R.id.btnDialogId)).getText().toString());
        }
        // Nineteen labels, from "Fast Login NewUI" at index 0 to "Location ROW Access" at index
        // 18.
        assertEquals(19, labels.size());
        assertEquals("Fast Login NewUI", labels.get(0));
        assertEquals("Location ROW Access", labels.get(18));
        // The first two children share a top edge, which only holds when the first two items sit
        // side by side in one row.
        assertEquals(list.getChildAt(0).getTop(), list.getChildAt(1).getTop());
    }

    @Test
    public void withoutSiteCoreDataATapShowsNothing() {
        // Clears the application's site core data by reflection. After that, a tap is expected to
        // show nothing at all.
        ReflectionHelpers.setField(BetdroidApplication.instance(), "siteCoreData", null);
        tap("Soft Upgrade");
        // No dialog of any kind was recorded, so the launcher had shown none before this tap
        // either.
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * Native graphics makes text go through real layout, so getLineCount() reports the actual
     * number of lines at the configured width.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void fastLoginNewAndOldUiReadAcrossAndCloseFromTheirCloseControl() {
        tap("Fast Login NewUI");
        Dialog newUi = ShadowDialog.getLatestDialog();
        assertTrue(newUi.isShowing());
        TextView title = newUi.findViewById(R.id.header_tv);
        assertEquals("Login Process", title.getText().toString());
        // The title and the first frame's content text must each fit on a single line at 411dp
        // wide.
        assertEquals(1, title.getLineCount());
        assertEquals(1, ((TextView) newUi.findViewById(R.id.frame_one).findViewById(R.id.content_text)).getLineCount());
        newUi.findViewById(R.id.close_iv).performClick();
        assertFalse(newUi.isShowing());

        tap("Fast Login OldUI");
        Dialog oldUi = ShadowDialog.getLatestDialog();
        assertTrue(oldUi.isShowing());
        assertNull(oldUi.findViewById(R.id.close_iv));
        // The old UI has no close_iv, so its close control is reached by position: the third child
        // (index 2) of the first view under the dialog's content root.
        View close = ((android.view.ViewGroup) oldUi.findViewById(android.R.id.content)).getChildAt(0);
        ((android.view.ViewGroup) close).getChildAt(2).performClick();
        assertFalse(oldUi.isShowing());
    }

    @Test
    public void maintenanceMessageShowsOnlyInMaintenance() {
        tap("Maintenance Dialog");
        assertEquals(text(R.string.maintenance_message), ShadowToast.getTextOfLatestToast());

        // Turns maintenance mode off on the shared features config. Resetting the toasts
        // afterwards makes the count below include only the second tap.
        AppConfig.instance().getFeaturesConfig().maintenanceMode = false;
        ShadowToast.reset();
        tap("Maintenance Dialog");
        // Outside maintenance, the same button shows a fallback toast, and exactly one toast is
        // shown.
        assertEquals("You may need to relaunch the App", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void osPrimerReturnsAfterTheFirstThenTheSecondWaitingPeriod() {
        tap("OS Primers");
        AlertDialog first = latestAlert();
        assertEquals(text(R.string.os_primer_message), message(first));
        Intent settings = click(first, AlertDialog.BUTTON_POSITIVE);
        // Accepting the primer opens the app's notification settings.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());

        tap("OS Primers");
        click(latestAlert(), AlertDialog.BUTTON_NEGATIVE);
        tap("OS Primers");
        // No new alert was shown, so latestAlert() still returns the dismissed one. A false
        // isShowing() therefore means the primer stayed hidden right after the refusal.
        assertFalse(latestAlert().isShowing());

        // seven days (the first period) after the refusal it returns; the second refusal waits 30
        moveRefusalBack(7);
        tap("OS Primers");
        assertTrue(latestAlert().isShowing());
        click(latestAlert(), AlertDialog.BUTTON_NEGATIVE);
        // Twenty-nine days back is one day short of the second waiting period, so the next tap
        // still shows nothing. Thirty days back brings it back.
        moveRefusalBack(29);
        tap("OS Primers");
        assertFalse(latestAlert().isShowing());
        moveRefusalBack(30);
        tap("OS Primers");
        assertTrue(latestAlert().isShowing());
    }

    private void moveRefusalBack(int days) {
        // Rewrites the stored refusal time to now minus the given days. apply() updates the
        // in-memory preferences at once, so the next tap reads the new value.
        activity.getSharedPreferences("betdroid_prefs", Context.MODE_PRIVATE).edit()
                .putLong("os_primer_last_refusal", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(days))
                .apply();
    }

    @Test
    public void logoutDialogShowsTheRegulatoryMessageInTheEpcotLook() {
        tap("LogoutDialog");
        AlertDialog dialog = latestAlert();
        // Confirms that the Epcot feature is on in this configuration, so the colour check below
        // covers the Epcot styling.
        assertTrue(AppConfig.instance().getFeaturesConfig().isEnableEpcotFeature());
        assertEquals(text(R.string.regulatory_msg_nj_apps), message(dialog));
        // The positive button's text colour must equal the brand colour resource.
        assertEquals(activity.getColor(R.color.brand_color),
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).getCurrentTextColor());
    }

    @Test
    public void playServicesUpdateIsMandatoryOnlyWhenConfigured() {
        tap("Play Services Update");
        AlertDialog mandatory = latestAlert();
        // With enablePlayServicesUpdate left on, the dialog cannot be cancelled and has no visible
        // negative button. Its positive button opens the store page for the play services package.
        assertFalse(shadowOf(mandatory).isCancelable());
        assertEquals(View.GONE, mandatory.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        assertEquals("https://play.google.com/store/apps/details?id=com.google.android.gms",
                click(mandatory, AlertDialog.BUTTON_POSITIVE).getDataString());

        // Turning the flag off makes the same dialog cancellable, and its negative button
        // dismisses it.
        AppConfig.instance().getFeaturesConfig().enablePlayServicesUpdate = false;
        tap("Play Services Update");
        AlertDialog optional = latestAlert();
        assertTrue(shadowOf(optional).isCancelable());
        click(optional, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(optional.isShowing());
    }

    @Test
    public void softUpgradeClosesAndForcedUpgradeStaysAfterUpdate() {
        tap("Soft Upgrade");
        AlertDialog soft = latestAlert();
        assertEquals(text(R.string.soft_upgrade_title), shadowOf(soft).getTitle().toString());
        click(soft, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(soft.isShowing());

        tap("Force Upgrade");
        AlertDialog forced = latestAlert();
        assertEquals(text(R.string.force_upgrade_title), shadowOf(forced).getTitle().toString());
        assertEquals(View.GONE, forced.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        // The forced upgrade's positive button opens the store page for this app's own package.
        Intent store = click(forced, AlertDialog.BUTTON_POSITIVE);
        assertEquals("https://play.google.com/store/apps/details?id=" + activity.getPackageName(), store.getDataString());
        // The forced upgrade stays showing both after the store is opened and after a back press.
        assertTrue(forced.isShowing());
        forced.onBackPressed();
        assertTrue(forced.isShowing());
    }

    @Test
    public void bluetoothDialogOpensTheBluetoothSettings() {
        tap("Epcot Bluetooth Dialog");
        AlertDialog dialog = latestAlert();
        assertEquals(text(R.string.bluetooth_message), message(dialog));
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, click(dialog, AlertDialog.BUTTON_POSITIVE).getAction());
        tap("Epcot Bluetooth Dialog");
        AlertDialog again = latestAlert();
        click(again, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(again.isShowing());
        // Declining starts no activity. This check only works because click() already consumed the
        // settings intent from the first press.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    // Location and session dialogs (items 7-12, 14 and 19)

    private String popup(String key) {
        // Looks up popup text in the loaded site core data by key, so the expected text follows
        // whatever content the app loaded.
        return BetdroidApplication.instance().getSiteCoreData().getPlayStorePopUpContent(key);
    }

    private void setLocation(boolean granted, boolean servicesOn) {
        if (granted) {
            shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        } else {
            shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        // Sets both inputs that the location flows read: the fine location permission on the
        // application shadow, and whether location services are on in the LocationManager shadow.
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(servicesOn);
    }

    @Test
    public void epcotLocationPermissionDialogAsksForThePermission() {
        tap("Epcot Location Dialog");
        AlertDialog dialog = latestAlert();
        assertEquals(popup("location_app_perm_desc"), message(dialog));
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        // Accepting asks the system for fine location as the first permission in the request.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        tap("Epcot Location Dialog");
        click(latestAlert(), AlertDialog.BUTTON_NEGATIVE);
        // Declining only dismisses the dialog.
        assertFalse(latestAlert().isShowing());
    }

    @Test
    public void epcotLocationServiceAndInfoDialogsOpenTheirSettings() {
        tap("Epcot Service Dialog");
        assertEquals(popup("location_service_popup_desc"), message(latestAlert()));
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, click(latestAlert(), AlertDialog.BUTTON_POSITIVE).getAction());

        tap("Epcot Location Info");
        AlertDialog info = latestAlert();
        assertEquals(popup("location_app_perm_block_popup_title"), shadowOf(info).getTitle().toString());
        assertEquals(popup("location_app_perm_block_popup_desc"), message(info));
        Intent appSettings = click(info, AlertDialog.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, appSettings.getAction());
        assertEquals("package:" + activity.getPackageName(), appSettings.getDataString());

        tap("Epcot Service Info");
        AlertDialog serviceInfo = latestAlert();
        assertEquals(popup("location_service_block_popup_title"), shadowOf(serviceInfo).getTitle().toString());
        assertEquals(popup("location_service_block_popup_desc"), message(serviceInfo));
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, click(serviceInfo, AlertDialog.BUTTON_POSITIVE).getAction());
    }

    @Test
    public void idleTimeoutReplacesItsWarning() {
        tap("Epcot Idle Timeout Warning");
        AlertDialog warning = latestAlert();
        assertEquals(text(R.string.idle_warning_message), message(warning));
        // The warning cannot be cancelled, so it stays until something else replaces it.
        assertFalse(shadowOf(warning).isCancelable());

        tap("Epcot Idle Timeout");
        AlertDialog timedOut = latestAlert();
        assertEquals(text(R.string.idle_timeout_message), message(timedOut));
        // Showing the timeout dismisses the warning, leaving only the timeout dialog visible.
        assertFalse(warning.isShowing());
        assertTrue(timedOut.isShowing());
    }

    @Test
    public void locationAccessFlowShowsTheFirstPopUpThatApplies() {
        setLocation(true, true);
        tap("Location Access");
        // With the permission granted and services on, the flow shows no dialog.
        assertNull(ShadowDialog.getLatestDialog());

        setLocation(true, false);
        tap("Location Access");
        // With services off, the service popup is shown even though the permission is granted.
        assertEquals(popup("location_service_popup_desc"), message(latestAlert()));

        setLocation(false, true);
        tap("Location Access");
        AlertDialog permission = latestAlert();
        // With the permission denied and services on, the permission popup is shown.
        assertEquals(popup("location_app_perm_desc"), message(permission));

        // once asked and refused without a rationale to show, the permission is blocked
        click(permission, AlertDialog.BUTTON_POSITIVE);
        tap("Location Access");
        assertEquals(popup("location_app_perm_block_popup_title"), shadowOf(latestAlert()).getTitle().toString());
    }

    @Test
    public void restOfWorldFlowUsesItsOwnTextsWhereGiven() {
        setLocation(false, true);
        tap("Location ROW Access");
        // With the permission denied, the ROW flow uses its own "row_" description text.
        assertEquals(popup("row_location_app_perm_desc"), message(latestAlert()));

        setLocation(true, false);
        tap("Location ROW Access");
        // When services are off, the ROW flow reuses the shared service popup text.
        assertEquals(popup("location_service_popup_desc"), message(latestAlert()));
    }
}
