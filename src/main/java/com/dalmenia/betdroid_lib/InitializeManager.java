package com.dalmenia.betdroid_lib;

import android.content.Context;

public class InitializeManager {

    /**
     * Whether the app was installed from the Play Store.
     */
    public static boolean isAppFromPlayMarket(Context context) {
        return "com.android.vending".equals(
                context.getPackageManager().getInstallerPackageName(context.getPackageName()));
    }
}
