/*
 * Registers this device for opt-in notifications with a remote service, or removes it, choosing
 * once at construction from the signed-in flag. Each request builds an OptInServiceApi client from
 * the configured base URL, fills the path from the stored POS and device token, and sends the call
 * asynchronously. The outcome is only logged. A blank token means no request is sent at all.
 */
package com.norbevia.android.modules.optinservice;

import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.logging.Logger;
import com.norbevia.android.modules.common.model.locale.POS;
import com.norbevia.android.modules.optinservice.model.OptInServiceResponse;
import com.norbevia.android.network.api.ApiClientFactory;
import com.norbevia.android.util.ValueChecks;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OptInSubscriber {

    private static final String logTag = OptInSubscriber.class.getName();

    private POS pos;

    private String deviceToken;

    /**
     * Constructing an instance is what sends the request, because the constructor immediately
     * enqueues a subscribe or an unsubscribe call. The fields are assigned first because both
     * methods read them.
     */
    public OptInSubscriber(POS pos, boolean isSignedIn, String deviceToken) {

        this.pos = pos;
        this.deviceToken = deviceToken;

        if (isSignedIn) {
            subscribe();
        } else {
            unsubscribe();
        }

    }

    public void subscribe() {

        // A new client is created on every call, even when the token check below then skips the
        // request.
        OptInServiceApi optInManagementService = ApiClientFactory
                .createService(AppConfig.getString(ConfigKey.OIE_HOST_BASE_URL), OptInServiceApi.class);

        if (ValueChecks.isNotBlankText(deviceToken)) {
            // The locale path segment is Locale.toString(), so English in the US is sent as
            // "en_US".
            String locale = pos.getAndroidLocale().toString();
            Call<OptInServiceResponse> optInSubscribe = optInManagementService
                    .subscribe(pos.getPosName(), locale, deviceToken, "ANDROID");
            optInSubscribe.enqueue(new Callback<OptInServiceResponse>() {
                @Override
                public void onResponse(Call<OptInServiceResponse> call, Response<OptInServiceResponse> response) {
                    // Unsuccessful HTTP responses are ignored without logging; only successful
                    // ones log the returned result.
                    if (response.isSuccessful()) {
                        OptInServiceResponse body = response.body();
                        Logger.debug(logTag, "OptIn service subscribe status: " + body.getResult());
                    }
                }

                @Override
                public void onFailure(Call<OptInServiceResponse> call, Throwable t) {
                    // Network or conversion failures end up here and are only logged at debug
                    // level.
                    Logger.debug(logTag, "OptIn service subscribe error" + t.toString());
                }
            });
        }

    }

    /**
     * Mirrors subscribe with the same path and query values, but sends the DELETE request instead
     * of the PUT.
     */
    public void unsubscribe() {

        OptInServiceApi optInManagementService = ApiClientFactory
                .createService(AppConfig.getString(ConfigKey.OIE_HOST_BASE_URL), OptInServiceApi.class);

        if (ValueChecks.isNotBlankText(deviceToken)) {
            String locale = pos.getAndroidLocale().toString();
            Call<OptInServiceResponse> optInSubscribe = optInManagementService
                    .unsubscribe(pos.getPosName(), locale, deviceToken, "ANDROID");
            optInSubscribe.enqueue(new Callback<OptInServiceResponse>() {
                @Override
                public void onResponse(Call<OptInServiceResponse> call, Response<OptInServiceResponse> response) {
                    if (response.isSuccessful()) {
                        OptInServiceResponse body = response.body();
                        Logger.debug(logTag, "OptIn service unSubscribe status: " + body.getResult());
                    }
                }

                @Override
                public void onFailure(Call<OptInServiceResponse> call, Throwable t) {
                    Logger.debug(logTag, "OptIn service unSubscribe error " + t.toString());
                }
            });
        }

    }

}
