package utils;

import android.util.Log;

/**
 * Thin wrappers over android.util.Log. They are called from catch blocks and worker threads, so
 * they never throw.
 */
public class LogUtil {

    private static final String TAG = "renvelio";

    public static void log(String msg) {
        write(Log.DEBUG, TAG, msg);
    }

    public static void log(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void debug(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void info(String msg) {
        write(Log.INFO, TAG, msg);
    }

    public static void info(String tag, String msg) {
        write(Log.INFO, tag, msg);
    }

    public static void warn(String tag, String msg) {
        write(Log.WARN, tag, msg);
    }

    public static void print(String tag, String msg) {
        write(Log.VERBOSE, tag, msg);
    }

    private static void write(int priority, String tag, String msg) {
        try {
            Log.println(priority, tag == null ? TAG : tag, String.valueOf(msg));
        } catch (RuntimeException ignored) {
            // Logging must never break the caller.
        }
    }
}
