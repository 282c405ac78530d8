/*
 * Static wrapper over android.util.Log that drops messages below a process-wide threshold held in
 * level. Each one-argument method forwards to its tagged twin with DEFAULT_TAG. Each tagged method
 * compares level with its own priority before calling Log. isDebug switches the threshold between
 * VERBOSE and WARN; under WARN, d, i and v stay silent while w and e still print.
 */
package app.common2;

import android.util.Log;

public class AppLog {
    public static final int VERBOSE = 2;
    public static final int DEBUG = 3;
    public static final int INFO = 4;
    public static final int WARN = 5;
    public static final int ERROR = 6;
    public static final int ASSERT = 7;
    public static final String DEFAULT_TAG = "CL";
    /**
     * Shared minimum priority. The constants above match android.util.Log's priority values, so a
     * message prints only when level is at or below its priority.
     */
    public static int level = VERBOSE;

    public static void isDebug(boolean isDebug) {
        level = isDebug ? VERBOSE : WARN;
    }

    public static void debug(String message) {
        d(DEFAULT_TAG, message);
    }

    public static void d(String message) {
        d(DEFAULT_TAG, message);
    }

    public static void d(String tag, String message) {
        if (level <= DEBUG) {
            Log.d(tag, message);
        }
    }

    public static void e(String message) {
        e(DEFAULT_TAG, message);
    }

    public static void e(String tag, String message) {
        if (level <= ERROR) {
            Log.e(tag, message);
        }
    }

    public static void e(String tag, String message, Throwable e) {
        if (level <= ERROR) {
            Log.e(tag, message, e);
        }
    }

    public static void i(String message) {
        i(DEFAULT_TAG, message);
    }

    public static void i(String tag, String message) {
        if (level <= INFO) {
            Log.i(tag, message);
        }
    }

    public static void v(String message) {
        v(DEFAULT_TAG, message);
    }

    public static void v(String tag, String message) {
        if (level <= VERBOSE) {
            Log.v(tag, message);
        }
    }

    public static void w(String message) {
        w(DEFAULT_TAG, message);
    }

    public static void w(String tag, String message) {
        if (level <= WARN) {
            Log.w(tag, message);
        }
    }
}
