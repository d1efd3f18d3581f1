/*
 * Wraps android.util.Log behind a static debug switch that starts on. Info and debug output stop
 * once setDebug(false) is called, while error always logs. logTag and error use the caller's tag;
 * the other methods use the fixed one.
 */
package unnamed;

import android.util.Log;

/** The ESSC SDK's log: silent unless debug is on, except for errors. */
public final class Logger {
    private static final String TAG = "EsscSDK";
    private static boolean debug = true;

    private Logger() {
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void log(String msg) {
        if (debug) {
            // String.valueOf writes a null message as the text "null".
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void log(String tag, String msg) {
        if (debug) {
            // The caller's tag goes into the message text, and the log tag stays fixed.
            Log.i(TAG, tag + ": " + msg);
        }
    }

    /** Logs under the caller's own tag. */
    public static void logTag(String tag, String msg) {
        if (debug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void debug(String msg) {
        if (debug) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
