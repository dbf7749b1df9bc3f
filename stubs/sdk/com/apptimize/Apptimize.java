package com.apptimize;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Apptimize SDK (no registry serves it). A/B testing is not rebuilt: there is no
 * experiment server here, so no variant is ever allocated and every test runs its baseline. User
 * attributes are kept in memory.
 */
public final class Apptimize {

    private static final Map<String, String> userAttributes = new HashMap<String, String>();

    private Apptimize() {
    }

    public static void setup(Context context, String appKey, ApptimizeOptions options) {
        // nothing to connect to here
    }

    public static synchronized void setUserAttribute(String name, String value) {
        userAttributes.put(name, value);
    }

    public static void runTest(String testName, ApptimizeTest test) {
        test.baseline();
    }
}
