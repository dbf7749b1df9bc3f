/*
 * Builds GoogleApiClient instances tied to an activity, but only when PlayServicesChecker reports
 * Play Services available; otherwise callers get null. create supplies do-nothing connection
 * callbacks and delegates to createWithCallbacks, which checks availability and then calls
 * buildClient. Each client built gets one API for each requested service. Each client is also
 * auto-managed by the activity under a request code taken from a shared static counter.
 */
package com.norbevia.android.modules.common.googleapi;

import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.norbevia.android.logging.Logger;
import com.norbevia.android.modules.authentication.smartlock.credentials.callback.ConnectionFailedLogger;
import com.norbevia.android.modules.common.app.HotelsAndroidApplication;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;

public final class GoogleApiClientFactory {

    /**
     * Starts at 0 and is post-incremented on every build, so each auto-managed client in the
     * process gets a different id.
     */
    private static int requestCode;

    private static class ConnectionCallbacks implements GoogleApiClient.ConnectionCallbacks {

        @Override
        public void onConnected(Bundle bundle) {
            // is not used
        }

        @Override
        public void onConnectionSuspended(int i) {
            // is not used
        }
    }

    public static GoogleApiClient create(final HcomBaseActivity activity, GoogleApiService... apiServices) {
        return createWithCallbacks(activity, new ConnectionCallbacks(), apiServices);
    }

    public static GoogleApiClient createWithCallbacks(final HcomBaseActivity activity, GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiService... apiServices) {

        // Stays null when Play Services is unavailable, so callers must handle a null client.
        GoogleApiClient client = null;

        if (!PlayServicesChecker.isPlayServicesAvailable(activity)) {
            Logger.debug("GoogleApiClientFactory", "Google Play Services is not available on this device");
        } else {
            client = buildClient(activity, callbacks, apiServices);
        }

        return client;
    }

    private static GoogleApiClient buildClient(HcomBaseActivity activity, GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiService... apiServices) {

        // The builder uses the application context, while the activity only binds the client's
        // lifecycle through enableAutoManage; connection failures are handed to
        // ConnectionFailedLogger.
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(HotelsAndroidApplication.getAppContext())
                .addConnectionCallbacks(callbacks)
                .enableAutoManage(activity, requestCode++, new ConnectionFailedLogger());

        // With no services passed, the client is built with no APIs added.
        for (GoogleApiService service : apiServices) {
            builder.addApi(service.getApi());
        }

        return builder.build();
    }
}
