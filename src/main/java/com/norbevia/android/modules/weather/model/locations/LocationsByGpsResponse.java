package com.norbevia.android.modules.weather.model.locations;

import com.norbevia.android.modules.weather.model.common.WeatherServiceResponse;

/**
 * Outcome of a location search by coordinates.
 */
public class LocationsByGpsResponse extends WeatherServiceResponse<WeatherLocation> {

    @Override
    public Class<WeatherLocation[]> getResultClass() {
        return WeatherLocation[].class;
    }

    /**
     * @return the location found nearest to the coordinates (the first one)
     */
    public WeatherLocation getSimpleResult() {
        return getResult()[0];
    }
}
