package com.dalmenia.betdroid_lib.util;

import android.app.Activity;
import android.content.Context;

/**
 * Offers the Google Play services update.
 */
public class PlayservicesUpdateHelper {
    private static PlayservicesUpdateHelper sInstance;

    public static PlayservicesUpdateHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PlayservicesUpdateHelper();
        }
        return sInstance;
    }

    public void initPlayServicesUpdateDialog(boolean isMandatory, Activity activity) {
        throw new UnsupportedOperationException("not implemented");
    }
}
