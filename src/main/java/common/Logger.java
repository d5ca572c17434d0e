/*
 * Thin static wrappers over android.util.Log. The one-argument forms use the fixed tag, and
 * log(tag, message) uses the caller's tag. log writes at info level, d at debug and error at error
 * level.
 */
package common;

import android.util.Log;

/**
 * Writes the app's messages to the system log.
 */
public final class Logger {
    private static final String TAG = "SecCalculator";

    private Logger() {
    }

    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void log(String tag, String message) {
        Log.i(tag, message);
    }

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
