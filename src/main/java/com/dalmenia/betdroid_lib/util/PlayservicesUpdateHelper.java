package com.dalmenia.betdroid_lib.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.ui.ActivityHelper;

/**
 * Offers the Google Play services update.
 */
public class PlayservicesUpdateHelper {
    private static final String PLAY_SERVICES_PACKAGE = "com.google.android.gms";
    private static PlayservicesUpdateHelper sInstance;

    public static PlayservicesUpdateHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PlayservicesUpdateHelper();
        }
        return sInstance;
    }

    /**
     * Shows the update dialog; Update opens Play services' store page. A mandatory update can't be
     * dismissed, an optional one has Later.
     */
    public void initPlayServicesUpdateDialog(boolean isMandatory, Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(R.string.play_services_update_title)
                .setMessage(R.string.play_services_update_message)
                .setCancelable(!isMandatory)
                .setPositiveButton(R.string.update, (dialog, which) -> openStorePage(activity, PLAY_SERVICES_PACKAGE));
        if (!isMandatory) {
            builder.setNegativeButton(R.string.later, null);
        }
        ActivityHelper.showWithCheck(builder.create());
    }

    /**
     * Opens the store page of the package.
     */
    public static void openStorePage(Activity activity, String packageName) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
    }
}
