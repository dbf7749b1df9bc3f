package com.norbevia.android.network.api;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

/**
 * Creates Retrofit service instances.
 */
public final class ApiClientFactory {

    /**
     * Creates an endpoint for the url.
     *
     * @param endpoint the base url for retrofit.
     * @param service  the class used as api.
     * @param <S>      the type of endpoint we will create.
     * @return an implemented instance of the endpoint.
     */
    public static <S> S createService(final String endpoint, final Class<S> service) {
        // Every call builds its own Retrofit and OkHttpClient. Retrofit rejects an endpoint whose
        // path does not end in a slash.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(endpoint)
                .client(new OkHttpClient())
                .addConverterFactory(JacksonConverterFactory.create())
                .build();
        return retrofit.create(service);
    }
}
