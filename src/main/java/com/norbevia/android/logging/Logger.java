/*
 * Wraps android.util.Log so every call is gated by one flag taken from StorageFlags.DEFAULT_FLAG
 * when the class loads. When the flag is false nothing is logged and no message is formatted. Each
 * level has a plain, a printf-style and a Throwable variant.
 */
package com.norbevia.android.logging;

import android.util.Log;

import com.norbevia.android.storage.StorageFlags;

/**
 * Wrapper class for android.util.Log that allows limiting log calls by using the logging flag from the app
 */
public final class Logger {

    /**
     * Fixed for the life of the process; no method here changes it.
     */
    private static final boolean debugEnabled = StorageFlags.DEFAULT_FLAG;

    /**
     * Returns Log.ERROR whatever the flag is.
     */
    public static int assertLevel() {
        return Log.ERROR;
    }
    
    public static void debug(final String tag, final String msg) {
        if (debugEnabled) {
            // "" + msg turns a null message into the text "null".
            android.util.Log.d(tag, "" + msg);
        }
    }

    public static void debugFormatted(final String tag, final String msg, final Object... params) {
        if (debugEnabled) {
            // msg is the format string, so a literal "%" in it must be written "%%" or
            // String.format throws.
            android.util.Log.d(tag, String.format("" + msg, params));
        }
    }

    public static void debugWithThrowable(final String tag, final String msg, final Throwable tr, final Object... params) {
        if (debugEnabled) {
            android.util.Log.d(tag, String.format("" + msg, params), tr);
        }
    }

    public static void error(final String tag, final String msg) {
        if (debugEnabled) {
            android.util.Log.e(tag, "" + msg);
        }
    }

    public static void errorFormatted(final String tag, final String msg, final Object... params) {
        if (debugEnabled) {
            android.util.Log.e(tag, String.format("" + msg, params));
        }
    }

    public static void errorWithThrowable(final String tag, final String msg, final Throwable tr, final Object... params) {
        if (debugEnabled) {
            android.util.Log.e(tag, String.format("" + msg, params), tr);
        }
    }

    public static void warn(final String tag, final String msg) {
        if (debugEnabled) {
            android.util.Log.w(tag, "" + msg);
        }
    }

    public static void warnFormatted(final String tag, final String msg, final Object... params) {
        if (debugEnabled) {
            android.util.Log.w(tag, String.format("" + msg, params));
        }
    }

    public static void warnWithThrowable(final String tag, final String msg, final Throwable tr, final Object... params) {
        if (debugEnabled) {
            android.util.Log.w(tag, String.format("" + msg, params), tr);
        }
    }

    public static void warnException(final String tag, final Throwable tr) {
        if (debugEnabled) {
            // Logs the throwable's own message, so tr must not be null.
            android.util.Log.w(tag, tr.getMessage(), tr);
        }
    }

    public static void info(final String tag, final String msg) {
        if (debugEnabled) {
            android.util.Log.i(tag, "" + msg);
        }
    }

    public static void infoFormatted(final String tag, final String msg, final Object... params) {
        if (debugEnabled) {
            android.util.Log.i(tag, String.format("" + msg, params));
        }
    }

    public static void infoWithThrowable(final String tag, final String msg, final Throwable tr, final Object... params) {
        if (debugEnabled) {
            android.util.Log.i(tag, String.format("" + msg, params), tr);
        }
    }

}
