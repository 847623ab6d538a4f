package logging;

/**
 * Debug log of the navigation screens.
 */
public class Logger {
    public static void log(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
