/*
 * Reads and writes a handful of user flags, counters, location strings and timestamps in one
 * private SharedPreferences file, guarding each public call against a null context. Writes go
 * through apply, so they are queued to disk in the background while later reads in the same
 * process see the new value at once. The two counters are read-modify-write: incrementCancelCount
 * and addOsPrimerRefusal read the stored value and write it back plus one.
 */
package com.dalmenia.betdroid_lib;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings. Calls with a null context read defaults and store nothing.
 */
public class Prefs {
    /**
     * Every key lives in this one file; renaming the file or a key below leaves stored values
     * behind under the old name, and reads then fall back to their defaults.
     */
    private static final String FILE_NAME = "betdroid_prefs";
    private static final String RATE_APP_PENDING = "rate_app_pending";
    private static final String RATING_GIVEN = "rating_given";
    private static final String CANCEL_COUNT = "rate_app_cancel_count";
    private static final String LAST_IN_APP_RATING_DATE = "last_in_app_rating_shown_date";
    private static final String LOCATION_OUTSIDE = "location_outside";
    private static final String LOCATION_NEAR = "location_near";
    private static final String LOCATION_INSIDE_NEAR = "location_inside_near";
    private static final String LOCATION_INSIDE = "location_inside";
    private static final String LOCATION_PERMISSION_ASKED = "location_permission_asked";
    private static final String OS_PRIMER_REFUSALS = "os_primer_refusals";
    private static final String OS_PRIMER_LAST_REFUSAL = "os_primer_last_refusal";

    /**
     * MODE_PRIVATE limits the file to this app; this helper dereferences context, so every caller
     * checks it for null first.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    private static void putString(Context context, String key, String value) {
        if (context != null) {
            // apply writes asynchronously and reports no failure, unlike commit, which blocks and
            // returns whether the write succeeded.
            prefs(context).edit().putString(key, value).apply();
        }
    }

    private static String getString(Context context, String key) {
        // Returns null both for a null context and for a key never written, so callers cannot tell
        // these two cases apart.
        return context == null ? null : prefs(context).getString(key, null);
    }

    public static void setRateAppPending(Context context, boolean pending) {
        if (context != null) {
            prefs(context).edit().putBoolean(RATE_APP_PENDING, pending).apply();
        }
    }

    public static void setRatingGiven(Context context, boolean given) {
        if (context != null) {
            prefs(context).edit().putBoolean(RATING_GIVEN, given).apply();
        }
    }

    public static boolean isRatingGiven(Context context) {
        return context != null && prefs(context).getBoolean(RATING_GIVEN, false);
    }

    /**
     * Adds one to the count of closed rate-the-app prompts; with reset the count starts again at 0.
     */
    public static void incrementCancelCount(Context context, boolean reset) {
        if (context != null) {
            // Example: with 2 stored, reset false stores 3 and reset true stores 0. Reading the
            // old value and writing the new one are separate calls, not one atomic step.
            int count = reset ? 0 : getCancelCount(context) + 1;
            prefs(context).edit().putInt(CANCEL_COUNT, count).apply();
        }
    }

    public static int getCancelCount(Context context) {
        return context == null ? 0 : prefs(context).getInt(CANCEL_COUNT, 0);
    }

    /**
     * @return epoch ms of the last in-app review prompt, or -1 when none was stored.
     */
    public static long getLastInAppRatingShownDate(Context context) {
        return context == null ? -1L : prefs(context).getLong(LAST_IN_APP_RATING_DATE, -1L);
    }

    /**
     * The caller supplies the time; -1 is also what the getter returns when nothing was stored, so
     * storing -1 reads back as "never shown".
     */
    public static void setLastInAppRatingShownDate(Context context, long date) {
        if (context != null) {
            prefs(context).edit().putLong(LAST_IN_APP_RATING_DATE, date).apply();
        }
    }

    public static String getLocationOutside(Context context) {
        return getString(context, LOCATION_OUTSIDE);
    }

    public static void setLocationOutside(Context context, String value) {
        putString(context, LOCATION_OUTSIDE, value);
    }

    public static String getLocationNear(Context context) {
        return getString(context, LOCATION_NEAR);
    }

    public static void setLocationNear(Context context, String value) {
        putString(context, LOCATION_NEAR, value);
    }

    public static String getLocationInsideNear(Context context) {
        return getString(context, LOCATION_INSIDE_NEAR);
    }

    public static void setLocationInsideNear(Context context, String value) {
        putString(context, LOCATION_INSIDE_NEAR, value);
    }

    public static String getLocationInside(Context context) {
        return getString(context, LOCATION_INSIDE);
    }

    public static void setLocationInside(Context context, String value) {
        putString(context, LOCATION_INSIDE, value);
    }

    public static boolean isLocationPermissionAsked(Context context) {
        return context != null && prefs(context).getBoolean(LOCATION_PERMISSION_ASKED, false);
    }

    public static void setLocationPermissionAsked(Context context, boolean asked) {
        if (context != null) {
            prefs(context).edit().putBoolean(LOCATION_PERMISSION_ASKED, asked).apply();
        }
    }

    public static int getOsPrimerRefusals(Context context) {
        return context == null ? 0 : prefs(context).getInt(OS_PRIMER_REFUSALS, 0);
    }

    /**
     * @return epoch ms of the last refused OS primer, or -1 when it was never refused.
     */
    public static long getOsPrimerLastRefusal(Context context) {
        // A refusal count above 0 always comes with a stored time, because addOsPrimerRefusal
        // writes both together.
        return context == null ? -1L : prefs(context).getLong(OS_PRIMER_LAST_REFUSAL, -1L);
    }

    /**
     * Counts one more refused OS primer, at the given time.
     */
    public static void addOsPrimerRefusal(Context context, long date) {
        if (context != null) {
            // Both values go into one editor and one apply, so the count and the time are saved
            // together. Example: after refusals at times t1 then t2, the count reads 2 and the
            // last refusal reads t2.
            prefs(context).edit().putInt(OS_PRIMER_REFUSALS, getOsPrimerRefusals(context) + 1)
                    .putLong(OS_PRIMER_LAST_REFUSAL, date).apply();
        }
    }
}
