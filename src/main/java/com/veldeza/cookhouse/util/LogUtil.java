package com.veldeza.cookhouse.util;

import android.util.Log;

/**
 * Debug logging. byq and logFileLine write at debug level, e at error level.
 */
public class LogUtil {
    private static final String TAG = "byq";

    public static void byq(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    /**
     * Prefixes the message with the file and line of the caller, e.g. "(UILogin.java:85) ...".
     */
    public static void logFileLine(String msg) {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        String where = "";
        if (stack.length > 1) {
            where = "(" + stack[1].getFileName() + ":" + stack[1].getLineNumber() + ") ";
        }
        Log.d(TAG, where + msg);
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
