/*
 * Maps each Google service the app can request to the Play Services Api object that
 * GoogleApiClientFactory adds to a client builder.
 */
package com.norbevia.android.modules.common.googleapi;

import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.api.Api;

public enum GoogleApiService {

    CREDENTIALS(Auth.CREDENTIALS_API),
    APP_INDEXING(AppIndex.API);

    private Api api;

    GoogleApiService(Api api) {
        this.api = api;
    }

    public Api getApi() {
        return api;
    }
}
