package com.dalmenia.betdroid_lib.gcm;

import com.dalmenia.betdroid_lib.util.Logger;

/**
 * Analytics events of the notification prompt, written to the app's log.
 */
public class FirebaseEventHelper {
    public static void sendPromptNotificationEvents(String eventName, String action, String label) {
        Logger.e("FirebaseEvent", eventName + " action=" + action + " label=" + label);
    }
}
