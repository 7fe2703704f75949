/*
 * Single debug-level logging call that forwards to android.util.Log.d.
 */
package com.quanolin.vtble;

import android.util.Log;

public class VtLog {

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
