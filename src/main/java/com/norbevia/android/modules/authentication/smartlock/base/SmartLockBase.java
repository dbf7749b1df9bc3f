/*
 * Holds the activity and Google API client that Smart Lock helpers share and exposes them to
 * subclasses only, through protected getters; both are fixed at construction.
 */
package com.norbevia.android.modules.authentication.smartlock.base;

import com.google.android.gms.common.api.GoogleApiClient;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;

/**
 * A base class for Smart Lock related functionality
 */
public abstract class SmartLockBase {
    private HcomBaseActivity activity;
    private GoogleApiClient googleApiClient;


    public SmartLockBase(HcomBaseActivity activity, GoogleApiClient googleApiClient) {
        this.activity = activity;
        this.googleApiClient = googleApiClient;
    }

    protected HcomBaseActivity getActivity() {
        return activity;
    }

    protected GoogleApiClient getGoogleApiClient() {
        return googleApiClient;
    }
}
