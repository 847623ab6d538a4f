/*
 * Tracks at most one pending fingerprint identify request for the Fingerprint.Identifier contract:
 * startIdentify marks a request pending and refuses another until stopIdentify clears it, and
 * misuse in either order is logged. The two calls must alternate. hasEnrolledFingerprint always
 * reports no enrolled fingerprint, and showSettings opens the device's general settings screen.
 */
package com.dalmenia.betdroid_lib.login.fingerprint;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.dalmenia.betdroid_lib.util.Logger;

import callbacks.FingerprintCallbacks;

class SamsungIdentifier implements Fingerprint.Identifier {


    private final Context mContext;
    private final Handler mHandler;
    private boolean needRetryIdentify;
    private boolean onReadyIdentify;
    private boolean success;
    private FingerprintCallbacks.IdentifyCallback mCallback;

    private boolean isFeatureEnabled;

    @Override
    public void startIdentify(FingerprintCallbacks.IdentifyCallback callback) {
        // Stored before the pending check, so a rejected second request still replaces the earlier
        // callback.
        this.mCallback = callback;
        startIdentify();
    }

    private void startIdentify() {
        if (onReadyIdentify) {
            Logger.e(Logger.Type.Autologin,"SamsungIddentifier.startIdentify() \"The previous request is remained. Please finished or cancel first\"" );
            return;
        }


        try {

            onReadyIdentify = true;
        } catch (Exception e) {
            onReadyIdentify = false;
        }
    }


    /**
     * Constructor
     *
     * @param context Interface to global information about an application environment.
     */
    public SamsungIdentifier(Context context) {
        mContext = context;
        // Bound to the main looper, so anything posted to it runs on the UI thread.
        mHandler = new Handler(Looper.getMainLooper());
    }




    @Override
    public boolean hasEnrolledFingerprint() {
        return false;
    }


    /**
     * Returns whether the fingerprint feature is enabled.
     *
     * @return true if the fingerprint feature is enabled
     */
    @Override
    public boolean isEnabled() {
        return isFeatureEnabled;
    }

    @Override
    public void showSettings() {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        // Needed when mContext is not an Activity, since starting an activity from another context
        // requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }


    @Override
    public void stopIdentify() {

        if (!onReadyIdentify) {
            Logger.e(Logger.Type.Autologin,"SamsungIddentifier.stopIdentify() \"Please request Identify first\"");
            return;
        }
        onReadyIdentify = false;
        needRetryIdentify = false;
    }
}
