package com.dalmenia.betdroid_lib.initialize.loadtask.configs;
/**
 * In-app review switch and the days that must pass before it is shown again.
 */
public class EnableInAppRating {
    private boolean enableInAppRating;
    private int inAppDynaconRatingCount;

    public boolean isEnableInAppRating() {
        return enableInAppRating;
    }

    public int getInAppDynaconRatingCount() {
        return inAppDynaconRatingCount;
    }
}
