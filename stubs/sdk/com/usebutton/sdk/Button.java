package com.usebutton.sdk;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the Button SDK (no registry serves it): the SDK entry point. Attribution and ride
 * offers are not rebuilt; as there is no Button server here, a deferred deep link check reports
 * that there is none.
 */
public final class Button {

    private static Button instance;
    private static boolean debugLogging;

    private boolean started;

    private Button() {
    }

    public interface DeepLinkListener {

        void onDeepLink(Intent intent);

        void onNoDeepLink();
    }

    public static void enableDebugLogging() {
        debugLogging = true;
    }

    public static synchronized Button getButton(Context context) {
        if (instance == null) {
            instance = new Button();
        }
        return instance;
    }

    public void start() {
        started = true;
    }

    public void onLocaleChanged() {
        // offers are not localised here
    }

    public static void checkForDeepLink(Context context, DeepLinkListener listener) {
        listener.onNoDeepLink();
    }
}
