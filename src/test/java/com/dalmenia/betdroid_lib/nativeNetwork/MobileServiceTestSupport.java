/*
 * Shared by the network and cashier tests, which call start() in their setup before any request is
 * made. pointAt replaces the whole SingleInitConfig instance, so it can be called again at any
 * time to send the app's requests elsewhere or to switch pinning. idleUntil lets a test wait for
 * responses that arrive on background threads.
 */
package com.dalmenia.betdroid_lib.nativeNetwork;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import com.dalmenia.betdroid_lib.initialize.loadtask.configs.SingleInitConfig;
import com.google.gson.Gson;

import java.util.function.BooleanSupplier;

import mobileservice.MobileServiceStub;

/**
 * Starts the mobile service stand-in on a free port and points the init config at it.
 */
public final class MobileServiceTestSupport {
    private MobileServiceTestSupport() {
    }

    public static MobileServiceStub start() throws Exception {
        // Port 0 lets the system choose a free port, which port() reports once the server has
        // started.
        MobileServiceStub stub = new MobileServiceStub(0, "stubs/server/active_entries.json");
        stub.start();
        // Pinning stays off so that requests over plain http to the local port are allowed.
        pointAt("http://127.0.0.1:" + stub.port(), false);
        return stub;
    }

    public static void pointAt(String base, boolean pinning) {
        // Builds a config with launchApiUrl at base + "/launch" and mobileServiceUrl at base +
        // "/mobile". It also sets withdrawal limits from 10 to 5000 in USD. Any setting missing
        // from this JSON is left at Gson's default.
        SingleInitConfig.setInstance(new Gson().fromJson("{\"finalStadiumStateConfig\": {\"enablePublicPinning\": " + pinning
                + ", \"launchApiUrl\": \"" + base + "/launch\", \"androidPublicKeyHash\": [\"sha256/AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA=\"]},"
                + " \"locatorApiResponse\": {\"mobileServiceUrl\": \"" + base + "/mobile\"},"
                + " \"appAuthResponse\": {\"configSettings\": {\"mobilePayPalMinWithdraw\": 10, \"mobilePayPalMaxWithdraw\": 5000,"
                + " \"mobilePXPCardCurrencyCode\": \"USD\"}}}", SingleInitConfig.class));
    }

    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        // Polls for at most 10 seconds and returns quietly when time runs out, so the caller's
        // next assertion is what reports a timeout.
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // Each round drains the main looper so that callbacks posted from network threads can
            // run, then sleeps for 10 ms to give those threads time to respond.
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
