package com.crittercism.app;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Crittercism agent (no registry serves it). Crash reporting is not rebuilt:
 * the agent key and user name are kept, and a handled exception is written to the log.
 */
public final class Crittercism {

    private static final String TAG = "Crittercism";

    private static String appId;
    private static String username;

    private Crittercism() {
    }

    public static synchronized void initialize(Context context, String crittercismAppId) {
        appId = crittercismAppId;
    }

    public static synchronized void setUsername(String name) {
        username = name;
    }

    public static void logHandledException(Throwable exception) {
        Log.w(TAG, "handled exception (user " + username + ")", exception);
    }
}
