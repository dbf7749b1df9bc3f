/*
 * Makes the climate data body parse as an array of ClimoDataRemoteResponse, the one thing this
 * subclass adds to WeatherServiceResponse.
 */
package com.norbevia.android.modules.weather.model.climo;

import com.norbevia.android.modules.weather.model.common.WeatherServiceResponse;

/**
 * Outcome of a climate data call.
 */
public class ClimoDataResponse extends WeatherServiceResponse<ClimoDataRemoteResponse> {

    @Override
    public Class<ClimoDataRemoteResponse[]> getResultClass() {
        return ClimoDataRemoteResponse[].class;
    }
}
