/*
 * Resolves a single device location through a Play Services GoogleApiClient and the fused location
 * API. The client and request settings are built in the constructor. start connects, and
 * onConnected then requests updates if the location setting is enabled or shows a location dialog
 * if it is not. The first non-null fix goes to deliverLocation. Delivery, suspension and
 * permission failure all end in stop, which tears down the client and clears both fields, so start
 * does nothing afterwards and an instance serves only one request.
 */
package com.norbevia.android.modules.common.location.provider;

import android.app.Activity;
import android.content.IntentSender;
import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.norbevia.android.logging.Logger;
import com.norbevia.android.modules.common.location.LocationCallback;
import com.norbevia.android.modules.common.presenter.dialog.DialogFactory;
import com.norbevia.android.util.LocationUtils;
import com.norbevia.android.util.ValueChecks;

public class PlayServicesLocationProvider extends LocationProvider implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {

    private static final String TAG = "PlayServicesLocationProvider";

    private GoogleApiClient apiClient;
    private LocationRequest locationRequest;

    public PlayServicesLocationProvider(final Activity activity, final LocationCallback listener) {
        super(activity, listener);
        buildApiClient();
    }

    private void buildApiClient() {
        apiClient = new GoogleApiClient.Builder(getActivity().getApplicationContext())
                .addApi(LocationServices.API).addConnectionCallbacks((GoogleApiClient.ConnectionCallbacks) this)
                .addOnConnectionFailedListener((GoogleApiClient.OnConnectionFailedListener) this).build();

        // request settings: intervals in milliseconds and priority
        locationRequest = LocationRequest.create();
        // Updates are requested every 5000 ms but accepted as often as every 1000 ms.
        locationRequest.setInterval(5000L);
        locationRequest.setFastestInterval(1000L);
        locationRequest.setPriority(100);
    }

    @Override
    public void start() {
        // Calling start while already connected does nothing, so it neither reconnects nor
        // requests updates again.
        if (apiClient != null && !apiClient.isConnected()) {
            apiClient.connect();
        }
    }

    @Override
    public void stop() {
        if (apiClient != null) {
            try {
                // Connection callbacks are unregistered before disconnecting, and updates are
                // removed only while the client is connected.
                apiClient.unregisterConnectionCallbacks((GoogleApiClient.ConnectionCallbacks) this);
                if (apiClient.isConnected()) {
                    LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
                }
                apiClient.disconnect();
            }catch (NullPointerException e){
                Logger.infoWithThrowable(TAG, "location client disconnect failed!", e);
            }
        }

        apiClient = null;
        locationRequest = null;
    }

    @Override
    public void onConnected(final Bundle bundle) {

        // Without an activity nothing happens here: no updates are requested and the listener is
        // not notified.
        if (ValueChecks.isNotNull(getActivity())){
            if (LocationUtils.isLocationProviderEnabled()) {

                try {
                    LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, this);
                } catch (SecurityException e) {
                    Logger.infoWithThrowable(TAG, "Security exception", e);
                    // The client is disconnected here and again inside stop, which onFailure calls
                    // after reporting a null location.
                    apiClient.disconnect();
                    onFailure();
                }

            } else{
                // This branch neither requests updates nor reports failure, so the client stays
                // connected and the listener is not notified from here.
                new DialogFactory().showLocationDialog(getActivity());
            }
        }
    }

    @Override
    public void onConnectionSuspended(final int i) {
        this.onFailure();
    }

    @Override
    public void onConnectionFailed(final ConnectionResult connectionResult) {
        if (connectionResult.hasResolution()) {
            try {
                // 9000 is the request code the activity receives with the result of the resolution
                // flow. Neither branch of onConnectionFailed notifies the listener.
                connectionResult.startResolutionForResult(getActivity(), 9000);
            } catch (IntentSender.SendIntentException e) {
                Logger.info(TAG, "Connection failed!");
            }
        } else if (ValueChecks.isNotNull(getActivity())){
            GooglePlayServicesUtil.getErrorDialog(connectionResult.getErrorCode(), getActivity(), 1).show();
        }
    }

    @Override
    public void onLocationChanged(final Location location) {
        // A null location is treated as a failure: null is reported to the listener and the
        // provider stops.
        if (location != null) {
            Logger.debugFormatted(TAG,"----- Location arrived ----- \n -Provider: %s  -----\n-lat: %s long:  %s  -----\n-time:  %s  ----- \n-------------------------------------\n -activity: %s",
                    location.getProvider(), location.getLatitude(), location.getLongitude(), location.getTime(),  getActivity().getClass());
            deliverLocation(location);
        } else{
            onFailure();
        }
    }

}
