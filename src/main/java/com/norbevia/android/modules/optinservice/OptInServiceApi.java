package com.norbevia.android.modules.optinservice;

import com.norbevia.android.modules.optinservice.model.OptInServiceResponse;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Headers;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Subscribe and unsubscribe share one resource path, and only the HTTP verb selects the action:
 * PUT adds the token and DELETE removes it. The leading slash makes Retrofit resolve these paths
 * from the host root, dropping any path part of the configured base URL. Both requests carry the
 * same client-id header.
 */
public interface OptInServiceApi {

    /**
     * Subscribe notifications
     *
     * @param deviceToken The token of the subscribed device
     * @param deviceType  type of the device, such as ANDROID
     */
    @Headers("X-Client-Id:android")
    @PUT("/oie/optin/v1/posa/{pos}/locales/{locale}/deviceTokens/{deviceToken}")
    Call<OptInServiceResponse> subscribe(
            @Path("pos") String pos,
            @Path("locale") String locale,
            @Path("deviceToken") String deviceToken,
            @Query("deviceType") String deviceType
    );

    /**
     * Unsubscribe notifications
     *
     * @param deviceToken The token of the subscribed device
     * @param deviceType  type of the device, such as ANDROID
     */
    @DELETE("/oie/optin/v1/posa/{pos}/locales/{locale}/deviceTokens/{deviceToken}")
    @Headers("X-Client-Id:android")
    Call<OptInServiceResponse> unsubscribe(
            @Path("pos") String pos,
            @Path("locale") String locale,
            @Path("deviceToken") String deviceToken,
            @Query("deviceType") String deviceType
    );

}
