package com.norbevia.android.modules.weather.model.common;

import com.norbevia.android.modules.common.model.geolocation.Geolocation;

/**
 * A weather request located by coordinates or by a location key.
 */
public interface LocationAwareRequest {

    LocationType getLocationType();

    Geolocation getGeolocation();

    String getLocationKey();
}
