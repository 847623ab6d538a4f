package com.dalmenia.betdroid_lib;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AppHelper {
    private static final AppHelper sInstance = new AppHelper();

    public static AppHelper getInstance() {
        return sInstance;
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" in the device's time zone.
     */
    public static String formatTime(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(date);
    }

    public void tryToShowMaintenanceMessage() {
        throw new UnsupportedOperationException("not implemented");
    }
}
