package asynctask;

/**
 * Log of app events.
 */
public class EventLogger {
    public static void log(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }
}
