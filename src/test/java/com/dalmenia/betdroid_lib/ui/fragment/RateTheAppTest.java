/*
 * Drives the rate-the-app flows through DialogsLauncherActivity under Robolectric. The classic
 * dialog is raised through HomeActivityWrapper.showRateApp with rateMyAppVersion set to 1. The
 * bottom sheet is shown by tapping the launcher's fourth list item until the wanted version
 * appears. The main looper is paused, so helpers idle it after every click, and timed steps move
 * its clock forward with wait. Star filling runs off the main thread, so tapStar polls a private
 * field with real sleeps. Outcomes are read from started intents, Prefs, dialogs and logs.
 */
package com.dalmenia.betdroid_lib.ui.fragment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.brandconfig.AppConfig;
import com.dalmenia.betdroid_lib.envdialogs.DialogsLauncherActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/**
 * Rate the app as the launcher shows it: item 3 the classic dialog, item 4 the bottom sheet.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1280dp")
public class RateTheAppTest {

    /**
     * Kept so a test can recreate the activity the way a configuration change does.
     */
    private ActivityController<DialogsLauncherActivity> controller;
    private DialogsLauncherActivity activity;

    @Before
    public void startLauncher() {
        // the dialogs and the view model factory are process-wide singletons; each test starts
        // with fresh ones, as the app does
        ReflectionHelpers.setStaticField(ViewModelProvider.AndroidViewModelFactory.class, "sInstance", null);
        // RateTheAppDialogFragment exposes its static field only through getInstance, so it is
        // reset by reflection. The bottom sheet's companion has a setter instead.
        ReflectionHelpers.setStaticField(RateTheAppDialogFragment.class, "mRateTheAppDialogFragment", null);
        RateTheAppBottomSheetDialogFragment.Companion.setInstance(null);
        controller = Robolectric.buildActivity(DialogsLauncherActivity.class).setup();
        activity = controller.get();
        // setup leaves work queued on the paused main looper. Idling runs that work so the
        // launcher list is ready before the test starts.
        idle();
    }

    private static void idle() {
        // Runs every task already due on the main looper without moving its clock.
        shadowOf(getMainLooper()).idle();
    }

    private static void wait(int millis) {
        // Advances the looper clock by millis and runs the tasks that fall due, so delayed posts
        // fire without real waiting. Call it with an int; a long argument would pick
        // Object.wait(long) instead.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private DialogFragment showClassic() {
        // The classic tests rely on rateMyAppVersion being 1 in the shared AppConfig when
        // showRateApp runs.
        AppConfig.instance().getFeaturesConfig().rateMyAppVersion = 1;
        com.dalmenia.betdroid_lib.ui.activity.HomeActivityWrapper.showRateApp(activity);
        idle();
        // Read only after idle, once the work posted by showRateApp has run.
        return RateTheAppDialogFragment.getInstance();
    }

    private View view(DialogFragment dialog, int id) {
        // requireView throws IllegalStateException while the fragment has no view, so these
        // helpers must run after the dialog is shown and the looper idled.
        return dialog.requireView().findViewById(id);
    }

    private String text(DialogFragment dialog, int id) {
        return ((TextView) view(dialog, id)).getText().toString();
    }

    private void click(DialogFragment dialog, int id) {
        // performClick runs the listener at once, and idle then flushes anything that listener
        // posted.
        view(dialog, id).performClick();
        idle();
    }

    private static void setPlayInstall() {
        BetdroidApplication app = BetdroidApplication.instance();
        // Makes Robolectric's package manager report the Play Store as the installer, which
        // switches thumbs up from the feedback form to the store paths.
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
    }

    private static Intent nextStarted() {
        // Removes and returns the oldest activity intent started through the application, or null
        // if there is none. Each call consumes one intent.
        return shadowOf(BetdroidApplication.instance()).getNextStartedActivity();
    }

    private Intent nextMail() {
        Intent intent = nextStarted();
        // Fails the test unless the next started intent is a send action, which is how feedback
        // leaves the app.
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        return intent;
    }

    // Classic dialog (version 1)

    @Test
    public void classicThumbsDownFeedbackIsMailedAndThanked() {
        DialogFragment dialog = showClassic();
        assertEquals("Enjoying Betdroid?", text(dialog, R.id.dialog_info_title));
        click(dialog, R.id.thumb_down);
        assertEquals(View.VISIBLE, view(dialog, R.id.feedback_options).getVisibility());
        // The rating counts as given as soon as thumbs down is tapped, before any feedback is
        // sent.
        assertTrue(Prefs.isRatingGiven(activity));

        EditText edit = (EditText) view(dialog, R.id.rate_app_dialog_edit_text);
        View submit = view(dialog, R.id.rate_app_dialog_button_ok);
        edit.setText(" ab ");
        // " ab " is four characters long yet keeps submit disabled, while "abc" enables it. The
        // surrounding spaces therefore do not count toward the required length.
        assertFalse(submit.isEnabled());
        edit.setText("abc");
        assertTrue(submit.isEnabled());
        click(dialog, R.id.rate_app_dialog_button_ok);

        Intent mail = nextMail();
        assertArrayEquals(new String[]{"feedback@betdroid.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // The body starts with the typed text and a blank line, then the rating, which is 1 for
        // thumbs down, then the app label.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("abc\n\nRating: 1\nLabel: Betdroid\n"));
        AlertDialog thanks = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Thank you for your feedback!", ((TextView) thanks.findViewById(android.R.id.message)).getText().toString());
        assertEquals("Okay", thanks.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // Submitting removes the fragment and shows a separate thank-you alert in its place.
        assertFalse(dialog.isAdded());
    }

    @Test
    public void classicFeedbackFromADialogTheSystemRebuiltIsThanked() {
        showClassic();
        // recreate destroys the activity and builds a new one, and the dialog comes back from
        // saved state. The test therefore fetches it again by tag from the new activity's fragment
        // manager.
        controller.recreate();
        activity = controller.get();
        idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("RateTheAppDialog");
        click(dialog, R.id.thumb_down);
        ((EditText) view(dialog, R.id.rate_app_dialog_edit_text)).setText("abc");
        click(dialog, R.id.rate_app_dialog_button_ok);
        nextMail();
        AlertDialog thanks = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The thank-you alert still appears although the system, not showRateApp, rebuilt the
        // fragment.
        assertEquals("Thank you for your feedback!", ((TextView) thanks.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void classicEpcotLookWithTheLocalStringsWhenTheSiteGivesNone() {
        // Clearing androidAppStrings in the site data makes the dialog fall back to its bundled
        // string resources.
        ReflectionHelpers.setField(BetdroidApplication.instance().getSiteCoreData(), "androidAppStrings", null);
        AppConfig.instance().getFeaturesConfig().enableEpcotFeature = true;
        DialogFragment dialog = showClassic();
        // With the epcot feature on, the standard title is hidden and the epcot title shows the
        // bundled rate_app_dialog_title string.
        assertEquals(View.GONE, view(dialog, R.id.dialog_info_title).getVisibility());
        assertEquals(View.VISIBLE, view(dialog, R.id.epcot_dialog_info_title).getVisibility());
        assertEquals(activity.getString(R.string.rate_app_dialog_title), text(dialog, R.id.epcot_dialog_info_title));
        assertEquals("Tell us how you like Betdroid.", text(dialog, R.id.dialog_info_subtitle_1));
    }

    @Test
    public void classicThumbsUpOutsidePlayAsksForFeedbackWithRatingFive() {
        DialogFragment dialog = showClassic();
        click(dialog, R.id.thumb_up);
        assertEquals(View.VISIBLE, view(dialog, R.id.feedback_options).getVisibility());
        ((EditText) view(dialog, R.id.rate_app_dialog_edit_text)).setText("great app");
        click(dialog, R.id.rate_app_dialog_button_ok);
        Intent mail = nextMail();
        // When the app was not installed from the store, thumbs up also opens the feedback form.
        // Its mail goes to a different recipient with a copy address and reports rating 5.
        assertArrayEquals(new String[]{"fans@betdroid.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertArrayEquals(new String[]{"marketing@betdroid.example"}, mail.getStringArrayExtra(Intent.EXTRA_CC));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Rating: 5"));
    }

    @Test
    public void classicThumbsUpFromPlayOpensTheStoreUnlessTheInAppReviewIsDue() {
        setPlayInstall();
        // Recording an in-app review as shown just now means one is not due, so thumbs up opens
        // the store page instead.
        Prefs.setLastInAppRatingShownDate(activity, System.currentTimeMillis());
        DialogFragment dialog = showClassic();
        click(dialog, R.id.thumb_up);
        // The store page intent carries this app's package name in its data URI.
        assertEquals("https://play.google.com/store/apps/details?id=" + activity.getPackageName(), nextStarted().getDataString());
        assertFalse(dialog.isAdded());
        assertTrue(Prefs.isRatingGiven(activity));
    }

    @Test
    public void classicInAppReviewFailsWithoutThePlayStoreAndSaysSo() throws Exception {
        setPlayInstall();
        DialogFragment dialog = showClassic();
        click(dialog, R.id.thumb_up);
        // With no in-app review recorded, thumbs up hides the dialog's view while the review
        // request runs.
        assertEquals(View.INVISIBLE, dialog.requireView().getVisibility());
        // The review failure is logged from another thread, so this loop sleeps in real time and
        // idles between sleeps. It gives up after 50 × 100 ms = 5 s if the tag never appears.
        for (int i = 0; i < 50 && ShadowLog.getLogsForTag("Review Failure Error ->").isEmpty(); i++) {
            Thread.sleep(100);
            idle();
        }
        assertFalse(ShadowLog.getLogsForTag("Review Failure Error ->").isEmpty());
    }

    @Test
    public void classicCloseCountsACancelOnlyOnTheFirstScreen() {
        DialogFragment dialog = showClassic();
        click(dialog, R.id.rate_app_close);
        // Closing on the first screen raises the cancel count from 0 to 1 and dismisses the
        // dialog.
        assertEquals(1, Prefs.getCancelCount(activity));
        assertFalse(dialog.isAdded());

        dialog = showClassic();
        click(dialog, R.id.thumb_down);
        click(dialog, R.id.rate_app_close);
        // After thumbs down the dialog is on its feedback screen, and closing there leaves the
        // count at 1.
        assertEquals(1, Prefs.getCancelCount(activity));
    }

    // Bottom sheet (versions 2, 3 and 4): each launcher tap on item 4 gives the next version

    private DialogFragment showSheet(int version) {
        // Child index 3 is the launcher's fourth row, and its button raises the bottom sheet.
        RecyclerView list = activity.findViewById(R.id.dialogList);
        View button = list.getChildAt(3).findViewById(R.id.btnDialogId);
        // The loop counts from 2, one version per tap. Asking for 4 therefore taps three times and
        // dismisses the sheets for versions 2 and 3 along the way. A version below 2 never
        // matches.
        for (int shown = 2; ; shown++) {
            button.performClick();
            idle();
            DialogFragment sheet = RateTheAppBottomSheetDialogFragment.Companion.getInstance();
            if (shown == version) {
                return sheet;
            }
            // Each unwanted sheet is dismissed and the looper idled before the next tap.
            sheet.dismiss();
            idle();
        }
    }

    private ImageView star(DialogFragment sheet, int index) {
        // The stars are the children of rating_bar_images in order, so index 0 is the one-star
        // image.
        return (ImageView) ((ViewGroup) view(sheet, R.id.rating_bar_images)).getChildAt(index);
    }

    private int starColor(DialogFragment sheet, int index) {
        // A star's state is read from its image tint list, not from its drawable.
        return ImageViewCompat.getImageTintList(star(sheet, index)).getDefaultColor();
    }

    /**
     * Taps a star; the stars fill on a worker thread, so this waits until they are filled.
     */
    private void tapStar(DialogFragment sheet, int rating) throws InterruptedException {
        // Star n is child n − 1.
        star(sheet, rating - 1).performClick();
        // Polls the sheet's private currentRating for up to 50 × 50 ms = 2.5 s. The further 50 ms
        // sleep and the idle then let the tint updates reach the views.
        for (int i = 0; i < 50 && (int) ReflectionHelpers.getField(sheet, "currentRating") != rating; i++) {
            Thread.sleep(50);
        }
        Thread.sleep(50);
        idle();
    }

    private void toFeedbackScreen(DialogFragment sheet) {
        click(sheet, R.id.rta_entry_screen_negative_btn);
        // The switch to the feedback screen is delayed, so 2 s of looper time passes before the
        // screens are checked.
        wait(2000);
        assertEquals(View.GONE, view(sheet, R.id.rta_entry_screen).getVisibility());
        assertEquals(View.VISIBLE, view(sheet, R.id.feedback_screen).getVisibility());
    }

    /**
     * Comment and submit: the feedback is mailed 2 s after the tap and the thank-you screen follows.
     */
    private void submitFeedback(DialogFragment sheet, int rating) {
        ((EditText) view(sheet, R.id.feedback_edit_text)).setText("more bets");
        click(sheet, R.id.feedback_submit_btn);
        // Checking at 1900 ms and again at 2000 ms pins the delay: no intent has started before,
        // and the mail starts right after.
        wait(1900);
        assertNull(nextStarted());
        wait(100);
        assertTrue(nextMail().getStringExtra(Intent.EXTRA_TEXT).contains("Rating: " + rating));
        // A further 2 s lets the thank-you screen take over from the feedback screen.
        wait(2000);
    }

    private void giveFeedback(DialogFragment sheet, int rating) throws InterruptedException {
        toFeedbackScreen(sheet);
        // Submitting before any star is picked starts nothing, so a rating is required.
        click(sheet, R.id.feedback_submit_btn);
        assertNull(nextStarted());
        tapStar(sheet, rating);
        submitFeedback(sheet, rating);
    }

    @Test
    public void bottomSheetVersion2StarsFillAndClearThenThanksAndCloses() throws InterruptedException {
        DialogFragment sheet = showSheet(2);
        assertEquals("Having a good time?", text(sheet, R.id.rta_entry_screen_title));
        assertEquals(View.VISIBLE, view(sheet, R.id.rta_entry_screen_desc2).getVisibility());

        toFeedbackScreen(sheet);
        // The filled and empty star tints, as ARGB ints.
        int fill = Color.parseColor("#F5B301");
        int empty = Color.parseColor("#BDBDBD");
        // Rating 4 fills indexes 0 to 3; index 4, the fifth star, stays empty.
        tapStar(sheet, 4);
        assertEquals(fill, starColor(sheet, 3));
        assertEquals(empty, starColor(sheet, 4));
        // Tapping a lower star clears the stars above it: after rating 2, indexes 2 and 3 are
        // empty again.
        tapStar(sheet, 2);
        assertEquals(fill, starColor(sheet, 1));
        assertEquals(empty, starColor(sheet, 2));
        assertEquals(empty, starColor(sheet, 3));
        // a lower star tapped while the stars still fill
        star(sheet, 4).performClick();
        star(sheet, 1).performClick();
        // The taps ask for 5 stars and then 2. After 100 ms only up to index 1 is filled, so the
        // later choice wins over the fill still in progress.
        Thread.sleep(100);
        idle();
        assertEquals(fill, starColor(sheet, 1));
        assertEquals(empty, starColor(sheet, 2));
        assertEquals(empty, starColor(sheet, 4));
        // The mail reports 2, the last star tapped.
        submitFeedback(sheet, 2);
        assertEquals(View.VISIBLE, view(sheet, R.id.thank_you_screen).getVisibility());
        assertEquals(View.VISIBLE, view(sheet, R.id.img_success).getVisibility());
        // Version 2 closes by itself within 3 s of the thank-you screen.
        wait(3000);
        assertFalse(sheet.isAdded());
    }

    @Test
    public void bottomSheetVersion3ThanksWithItsAnimationAndCloses() throws InterruptedException {
        DialogFragment sheet = showSheet(3);
        assertEquals("Rate your experience", text(sheet, R.id.rta_entry_screen_title));
        // Version 3's entry screen has no second description line.
        assertEquals(View.GONE, view(sheet, R.id.rta_entry_screen_desc2).getVisibility());
        giveFeedback(sheet, 5);
        assertEquals("Thanks for your rating!", text(sheet, R.id.thankyou_screen_title));
        // Version 3 thanks with its done animation view rather than the success image.
        assertEquals(View.VISIBLE, view(sheet, R.id.rta_final_done_lottie).getVisibility());
        wait(3000);
        assertFalse(sheet.isAdded());
    }

    @Test
    public void bottomSheetVersion4WaitsForDone() throws InterruptedException {
        DialogFragment sheet = showSheet(4);
        assertEquals("How are we doing?", text(sheet, R.id.rta_entry_screen_title));
        assertEquals(View.VISIBLE, view(sheet, R.id.ll_close).getVisibility());
        giveFeedback(sheet, 2);
        assertEquals(View.VISIBLE, view(sheet, R.id.v4_thank_you_screen).getVisibility());
        // Ten seconds pass and version 4 is still open; only its done button closes it.
        wait(10000);
        assertTrue(sheet.isAdded());
        click(sheet, R.id.v4_rta_final_scr_done_btn);
        assertFalse(sheet.isAdded());
    }

    @Test
    public void bottomSheetWithoutAFeedbackConfigStillTakesFeedback() throws InterruptedException {
        // With feedbackConfig removed from AppConfig, the feedback screen still sends a mail
        // reporting rating 3.
        ReflectionHelpers.setField(AppConfig.instance(), "feedbackConfig", null);
        giveFeedback(showSheet(2), 3);
    }

    @Test
    public void bottomSheetOutsideTapOnFeedbackIsNoCancelButBackOnTheEntryScreenIs() {
        DialogFragment sheet = showSheet(2);
        toFeedbackScreen(sheet);
        // Cancelling the dialog stands in for a tap outside the sheet.
        sheet.getDialog().cancel();
        idle();
        assertFalse(sheet.isAdded());
        // An outside cancel on the feedback screen closes the sheet and is logged, but leaves the
        // cancel count at 0.
        assertEquals(0, Prefs.getCancelCount(activity));
        assertTrue(kibanaLogged("action=OutSideCancel screen=newRTAFeedbackScreen"));

        sheet = showSheet(4);
        // A back key-up on the entry screen closes the sheet and counts as a cancel, so the count
        // becomes 1.
        sheet.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        assertFalse(sheet.isAdded());
        assertEquals(1, Prefs.getCancelCount(activity));
        assertTrue(kibanaLogged("action=BackButtonCancel screen=newRTAEntryScreen"));
    }

    private static boolean kibanaLogged(String text) {
        // Matches the text anywhere in any message logged under that tag.
        return ShadowLog.getLogsForTag("Kibana").stream().anyMatch(log -> log.msg.contains(text));
    }
}
