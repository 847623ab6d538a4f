package asynctask;

/**
 * Log of background and web tasks.
 */
public class TaskLog {
    public static void info(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }

    public static void debug(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
