/*
 * Sends debug, info and error messages and exceptions to the Android log under one shared tag,
 * with a single public static switch that silences every call.
 */
package com.tk.bit.galaxybrowser.settings;

import android.util.Log;

/**
 * Writes the app's messages to the Android log. Nothing is written while disabled is set.
 */
public class Logger {
    public static final String DEFAULT_TAG = "Browser";
    /**
     * Public and mutable, so any code can turn logging off for the whole process.
     */
    public static boolean disabled = false;

    public static void debug(String msg) {
        debugWithTag(DEFAULT_TAG, msg);
    }

    public static void debugWithTag(String tag, String msg) {
        if (!disabled) Log.d(tag, String.valueOf(msg));
    }

    public static void info(String msg) {
        if (!disabled) Log.i(DEFAULT_TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        if (!disabled) Log.e(DEFAULT_TAG, String.valueOf(msg));
    }

    public static void logException(Throwable e) {
        if (!disabled) Log.e(DEFAULT_TAG, String.valueOf(e), e);
    }
}
