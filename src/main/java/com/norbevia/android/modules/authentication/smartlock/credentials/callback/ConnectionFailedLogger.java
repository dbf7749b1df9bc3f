/*
 * Connection-failure listener for the GoogleApiClient that logs one fixed error message; the
 * ConnectionResult, including its error code and any resolution, is ignored, and nothing retries.
 */
package com.norbevia.android.modules.authentication.smartlock.credentials.callback;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.norbevia.android.logging.Logger;

public class ConnectionFailedLogger implements GoogleApiClient.OnConnectionFailedListener {

    private static final String TAG = ConnectionFailedLogger.class.getSimpleName();

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Logger.error(TAG, "Smartlock connection failed.");
    }
}
