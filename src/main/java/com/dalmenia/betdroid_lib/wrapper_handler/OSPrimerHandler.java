/*
 * Decides whether to show the notification pre-prompt, and shows it, using two values kept in
 * Prefs: how many times it was refused and when it was last refused. One instance is kept per
 * HomeActivityWrapper and replaced when a different activity asks for it. Allow sends the user to
 * the app's notification settings. Not now adds a refusal stamped with the current time, which
 * pushes the next showing back.
 */
package com.dalmenia.betdroid_lib.wrapper_handler;

import android.app.AlertDialog;

import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.ui.ActivityHelper;
import com.dalmenia.betdroid_lib.ui.activity.HomeActivityWrapper;
import com.dalmenia.betdroid_lib.util.Utility;

import web.WebContainer;

/**
 * The notification opt-in pre-prompt (OS primer).
 */
public class OSPrimerHandler {
    private static OSPrimerHandler sInstance;
    private final HomeActivityWrapper activity;
    private WebContainer webContainer;

    private OSPrimerHandler(HomeActivityWrapper activity, WebContainer webContainer) {
        this.activity = activity;
        this.webContainer = webContainer;
    }

    public static OSPrimerHandler getInstance(HomeActivityWrapper activity, WebContainer webContainer) {
        // A different activity object gets a new handler. A call with the same activity returns
        // the existing one and ignores the webContainer passed; only setWebContainer replaces it.
        if (sInstance == null || sInstance.activity != activity) {
            sInstance = new OSPrimerHandler(activity, webContainer);
        }
        return sInstance;
    }

    public void setWebContainer(WebContainer webContainer) {
        this.webContainer = webContainer;
    }

    /**
     * Shows the pre-prompt unless it was refused less than firstAttemptDurationDays ago (one
     * refusal) or secondAttemptDurationDays ago (two or more). Allow opens the notification
     * settings; Not now records a refusal.
     */
    public void showOsPrimerOptInDialog(int firstAttemptDurationDays, int secondAttemptDurationDays) {
        int refusals = Prefs.getOsPrimerRefusals(activity);
        long daysSinceRefusal = Utility.getNumberOfDays(Prefs.getOsPrimerLastRefusal(activity));
        // With no refusals the prompt is always shown. One refusal 3 days ago with
        // firstAttemptDurationDays 7 returns early. Three refusals 30 days ago with
        // secondAttemptDurationDays 30 shows it, since 30 is not below 30.
        if (refusals > 0 && daysSinceRefusal < (refusals == 1 ? firstAttemptDurationDays : secondAttemptDurationDays)) {
            return;
        }
        // The dialog is not cancelable, so the user leaves only through Allow or Not now. Allow
        // records nothing, so the prompt can appear again on a later call.
        ActivityHelper.showWithCheck(new AlertDialog.Builder(activity)
                .setTitle(R.string.os_primer_title)
                .setMessage(R.string.os_primer_message)
                .setCancelable(false)
                .setPositiveButton(R.string.allow, (dialog, which) -> Utility.openNotificationSettings(activity))
                .setNegativeButton(R.string.not_now,
                        (dialog, which) -> Prefs.addOsPrimerRefusal(activity, System.currentTimeMillis()))
                .create());
    }
}
