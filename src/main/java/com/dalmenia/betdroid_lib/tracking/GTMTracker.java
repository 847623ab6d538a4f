/*
 * Records rate-the-app events by writing each event's name to the error log under the GTMTracker
 * tag. One shared instance serves every caller, and the context passed in is not used.
 */
package com.dalmenia.betdroid_lib.tracking;

import android.content.Context;

import com.dalmenia.betdroid_lib.util.Logger;

/**
 * Tag manager events of the app, written to the app's log.
 */
public class GTMTracker {

    public enum RateTheApp {
        RateTheAppLike,
        RateTheAppDisLike,
        RateTheAppClose,
        RateTheAppFbClose,
        RateTheAppSubmit
    }

    private static final GTMTracker sInstance = new GTMTracker();

    public static GTMTracker getInstance(Context context) {
        return sInstance;
    }

    public void onRateTheAppEvent(RateTheApp event) {
        Logger.e("GTMTracker", "rate the app: " + event.name());
    }
}
