/*
 * Thin wrappers over android.util.Log: log and debug both write at debug level, and info writes at
 * info level.
 */
package com.quanolin.vtble;

import android.util.Log;

public class LogUtil {

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
