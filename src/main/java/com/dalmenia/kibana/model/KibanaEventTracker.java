/*
 * Provides one shared instance whose methods each write an analytics event through the private log
 * method. Most events are fixed names. The new-rating feedback and close events append their
 * parameters as key=value text.
 */
package com.dalmenia.kibana.model;

import com.dalmenia.betdroid_lib.util.Logger;

/**
 * Analytics events of the app, one log line each.
 */
public class KibanaEventTracker {
    /**
     * The instance is created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final KibanaEventTracker sInstance = new KibanaEventTracker();

    public static KibanaEventTracker getInstance() {
        return sInstance;
    }

    private void log(String event) {
        // Every event is written with Logger.e under the tag "Kibana".
        Logger.e("Kibana", event);
    }

    public void logInAppRTA() {
        log("InAppRTA");
    }

    public void logRTADialogLikeEvent() {
        log("RTADialogLikeEvent");
    }

    public void logRTADialogCloseEvent() {
        log("RTADialogCloseEvent");
    }

    public void logRTAFeedBackDialogCloseEvent() {
        log("RTAFeedBackDialogCloseEvent");
    }

    public void logRTADialogDisLikeEvent() {
        log("RTADialogDisLikeEvent");
    }

    public void logRTADialogFeedbackSubmittedEvent() {
        log("RTADialogFeedbackSubmittedEvent");
    }

    public void logNewRTAInAppRating() {
        log("NewRTAInAppRating");
    }

    public void logNewRTADialogLikeEvent() {
        log("NewRTADialogLikeEvent");
    }

    public void logNewRTADialogDisLikeEvent() {
        log("NewRTADialogDisLikeEvent");
    }

    public void logNFAlertsDialogCloseEvent() {
        log("NFAlertsDialogCloseEvent");
    }

    public void logNFAlertsDialogGotoSettingsEvent() {
        log("NFAlertsDialogGotoSettingsEvent");
    }

    public void logNewRTAFeedBackSubmittedEvent(String rating) {
        // Example: rating "4" logs "NewRTAFeedBackSubmitted rating=4", and a null rating logs
        // "rating=null".
        log("NewRTAFeedBackSubmitted rating=" + rating);
    }

    public void logNewRTACloseEvent(String clickAction, String screenName) {
        // Example: ("BackButtonCancel", "newRTAEntryScreen") logs "NewRTAClose
        // action=BackButtonCancel screen=newRTAEntryScreen".
        log("NewRTAClose action=" + clickAction + " screen=" + screenName);
    }
}
