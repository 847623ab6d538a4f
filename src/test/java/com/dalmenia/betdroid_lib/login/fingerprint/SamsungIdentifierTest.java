/*
 * Robolectric tests that watch the fingerprint identifier through the lines it logs under the
 * "Autologin" tag. A second startIdentify while one request is pending is refused with a log line.
 * After stopIdentify, a new request is accepted again. showSettings opens the system settings from
 * the application context, while the identifier reports no support and no enrolled fingerprint.
 */
package com.dalmenia.betdroid_lib.login.fingerprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

import callbacks.FingerprintCallbacks;

@RunWith(RobolectricTestRunner.class)
public class SamsungIdentifierTest {
    private final Application app = ApplicationProvider.getApplicationContext();
    /**
     * An empty callback is enough, because these tests watch the log and never expect a callback
     * to fire.
     */
    private final FingerprintCallbacks.IdentifyCallback callback = new FingerprintCallbacks.IdentifyCallback() {};

    private static List<String> autologinLog() {
        // Returns just the message text of each line logged under "Autologin", in the order they
        // were logged.
        return ShadowLog.getLogsForTag("Autologin").stream().map(l -> l.msg).collect(Collectors.toList());
    }

    @Test
    public void takesOneRequestAtATimeUntilStopped() {
        SamsungIdentifier identifier = new SamsungIdentifier(app);
        identifier.startIdentify(callback);
        // The first request is accepted without logging anything.
        assertTrue(autologinLog().isEmpty());
        identifier.startIdentify(callback);
        // The second request, made while the first is pending, logs exactly one line, and that
        // line names startIdentify.
        assertEquals(1, autologinLog().size());
        assertTrue(autologinLog().get(0).contains("startIdentify"));

        identifier.stopIdentify();
        identifier.startIdentify(callback);
        // After stopIdentify, a new request is accepted again, so the log still holds only the one
        // earlier line.
        assertEquals(1, autologinLog().size());
    }

    @Test
    public void stopWithoutRequestOnlyLogs() {
        new SamsungIdentifier(app).stopIdentify();
        // Stopping when nothing was started only logs a line that names stopIdentify.
        assertTrue(autologinLog().get(0).contains("stopIdentify"));
    }

    @Test
    public void opensSystemSettingsAsNewTaskAndReportsAsWritten() {
        SamsungIdentifier identifier = new SamsungIdentifier(app);
        identifier.showSettings();
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_SETTINGS, started.getAction());
        // The new task flag is required because the activity is started from the application
        // context, not from an activity.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertFalse(identifier.isEnabled());
        assertFalse(identifier.hasEnrolledFingerprint());
    }
}
