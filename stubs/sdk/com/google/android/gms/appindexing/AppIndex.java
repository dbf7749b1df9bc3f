package com.google.android.gms.appindexing;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

/**
 * Stand-in for Google App Indexing (play-services-appindexing is not on Maven Central). App
 * indexing is not rebuilt: the API has no client to build here (Play services are absent), and
 * started/ended view actions are only counted.
 */
public final class AppIndex {

    public static final Api<Api.ApiOptions.NoOptions> API = new Api<Api.ApiOptions.NoOptions>("AppIndex.API",
            new Api.AbstractClientBuilder<Api.Client, Api.ApiOptions.NoOptions>() {
                @Override
                public Api.Client buildClient(Context context, Looper looper, ClientSettings settings, Api.ApiOptions.NoOptions options,
                        GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener listener) {
                    throw new UnsupportedOperationException("App Indexing is not available here");
                }
            }, new Api.ClientKey<Api.Client>());

    public static final IndexApi AppIndexApi = new IndexApi();

    private AppIndex() {
    }

    public static final class IndexApi {

        private int openActions;

        public synchronized void start(GoogleApiClient client, Action action) {
            openActions++;
        }

        public synchronized void end(GoogleApiClient client, Action action) {
            openActions--;
        }
    }
}
