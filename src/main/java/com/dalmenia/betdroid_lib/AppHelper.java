package com.dalmenia.betdroid_lib;

import android.content.Context;
import android.widget.Toast;

import com.dalmenia.betdroid_lib.brandconfig.AppConfig;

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

    /**
     * Shows the maintenance message when the configuration read at start says so.
     */
    public void tryToShowMaintenanceMessage() {
        if (AppConfig.instance().getFeaturesConfig().maintenanceMode) {
            Context context = BetdroidApplication.instance();
            Toast.makeText(context, context.getString(R.string.maintenance_message), Toast.LENGTH_LONG).show();
        }
    }
}
