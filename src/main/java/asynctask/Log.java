package asynctask;

/**
 * Debug log of the network layer.
 */
public class Log {
    public static void log(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
