/*
 * Builds the remove-trip URL by formatting the configured template with the trip id and appending
 * the result to the base URL. The trip id is logged at debug level on every call.
 */
package com.norbevia.android.modules.shortlist.removetrip.url;

import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.logging.Logger;
import com.norbevia.android.modules.common.resolver.ValueResolver;
import com.norbevia.android.modules.shortlist.removetrip.model.RemoveTripRequest;

public class RemoveTripUrlBuilder implements ValueResolver<RemoveTripRequest> {

    private static final String TAG = RemoveTripUrlBuilder.class.getSimpleName();
    @Override
    public String resolve(String baseUrl, RemoveTripRequest removeTripRequest) {
        // A null request throws NullPointerException here, before anything is logged.
        final String removeTripResource =  String.format(AppConfig.getString(ConfigKey.REMOVE_TRIP_API_BASE_URL), removeTripRequest.getTripId());
        Logger.debug(TAG, "Deleting TripId: " + removeTripRequest.getTripId());
        return baseUrl + removeTripResource;
    }
}
