package app.network;

import android.util.Log;

/**
 * The SDK's log. Messages go to android.util.Log at the given priority while logging is enabled;
 * errors always do.
 */
public final class TapjoyLog {
    private static volatile boolean loggingEnabled;

    public static void setLoggingEnabled(boolean enabled) {
        loggingEnabled = enabled;
    }

    public static void log(String tag, String message, int level) {
        if (loggingEnabled) {
            Log.println(level, tag, message);
        }
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    public static void error(String tag, ErrorInfo error) {
        Log.e(tag, error.toString());
    }
}
