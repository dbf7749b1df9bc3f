/*
 * No-op GoogleApiClient connection callbacks: both connecting and suspension are ignored, so no
 * work is started or paused in response to either event.
 */
package com.norbevia.android.modules.authentication.smartlock.credentials.callback;

import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;

public class EmptyConnectionCallbacks implements GoogleApiClient.ConnectionCallbacks {
    @Override
    public void onConnected(Bundle bundle) {
        // connection callback stub
    }

    @Override
    public void onConnectionSuspended(int i) {
        // connection callback stub
    }
}
