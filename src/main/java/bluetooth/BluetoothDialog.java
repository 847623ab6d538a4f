/*
 * Builds and shows a two-button alert that sends the user to the system Bluetooth settings screen.
 * The activity given to the constructor supplies the strings, starts the settings intent and owns
 * the dialog; each call to show builds a fresh dialog.
 */
package bluetooth;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.ui.ActivityHelper;
import com.dalmenia.betdroid_lib.util.EpcotAlertDialog;

/**
 * The Epcot prompt to turn Bluetooth on: Settings opens the Bluetooth settings, Close closes it.
 */
public class BluetoothDialog {
    private final Activity activity;

    public BluetoothDialog(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        // The built dialog goes to ActivityHelper.showWithCheck rather than being shown directly.
        ActivityHelper.showWithCheck(new EpcotAlertDialog.Builder(activity)
                .title(activity.getString(R.string.bluetooth_title))
                .message(activity.getString(R.string.bluetooth_message))
                .positiveButton(activity.getString(R.string.settings),
                        () -> activity.startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS)))
                .negativeButton(activity.getString(R.string.close))
                .create());
    }
}
