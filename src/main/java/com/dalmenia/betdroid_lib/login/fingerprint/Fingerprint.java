package com.dalmenia.betdroid_lib.login.fingerprint;

import callbacks.FingerprintCallbacks;

/**
 * The device's fingerprint reader as the login uses it.
 */
public class Fingerprint {

    public interface Identifier {
        void startIdentify(FingerprintCallbacks.IdentifyCallback callback);

        boolean hasEnrolledFingerprint();

        boolean isEnabled();

        void showSettings();

        void stopIdentify();
    }
}
