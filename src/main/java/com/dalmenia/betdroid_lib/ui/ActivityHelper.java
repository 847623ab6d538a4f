/*
 * Helps activities with two tasks: building a user-agent text from the app's version and the
 * device, and showing a dialog only while its activity can still show it.
 */
package com.dalmenia.betdroid_lib.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

public class ActivityHelper {

    /**
     * "Betdroid/&lt;version name&gt; (Android &lt;release&gt;; &lt;model&gt;)".
     */
    public static String agentString(Context context) {
        // If the package lookup fails, the agent is still built, as "Betdroid/unknown (Android
        // <release>; <model>)".
        String version = "unknown";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // the version stays unknown
        }
        return "Betdroid/" + version + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }

    /**
     * Shows the dialog unless it is already showing or its activity is finishing or destroyed.
     */
    public static void showWithCheck(Dialog dialog) {
        if (dialog == null || dialog.isShowing()) {
            return;
        }
        Context context = dialog.getContext();
        // A dialog's context is often a wrapper such as a themed context; unwrapping reaches the
        // activity behind it.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        // Showing on a finishing or destroyed activity would fail with a window error; a context
        // with no activity behind it is shown anyway.
        if (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
            return;
        }
        dialog.show();
    }
}
