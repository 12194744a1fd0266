// Replacement for the maker's core SDK (not served here): Android log, info only in debug mode.
package com.bridador.sdk.core.util.log;

import android.util.Log;

public class Logger {

    private static final String TAG = "Logger";
    private static boolean debug;

    public static void init(boolean isDebug) {
        debug = isDebug;
    }

    public static void i(String tag, String msg) {
        if (debug) Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
