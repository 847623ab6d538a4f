package com.dalmenia.betdroid_lib.wrapper_handler;

import com.dalmenia.betdroid_lib.ui.activity.HomeActivityWrapper;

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
        if (sInstance == null || sInstance.activity != activity) {
            sInstance = new OSPrimerHandler(activity, webContainer);
        }
        return sInstance;
    }

    public void setWebContainer(WebContainer webContainer) {
        this.webContainer = webContainer;
    }

    public void showOsPrimerOptInDialog(int firstAttemptDurationDays, int secondAttemptDurationDays) {
        throw new UnsupportedOperationException("not implemented");
    }
}
