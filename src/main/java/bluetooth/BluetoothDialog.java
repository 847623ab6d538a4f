package bluetooth;

import android.app.Activity;

/**
 * The Epcot prompt to turn Bluetooth on.
 */
public class BluetoothDialog {
    private final Activity activity;

    public BluetoothDialog(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        throw new UnsupportedOperationException("not implemented");
    }
}
