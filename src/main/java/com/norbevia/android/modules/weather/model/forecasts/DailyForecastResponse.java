/*
 * Weather response for daily forecasts, naming DailyForecastRemoteResponse[] as the class of its
 * result.
 */
package com.norbevia.android.modules.weather.model.forecasts;

import com.norbevia.android.modules.weather.model.common.WeatherServiceResponse;

/**
 * Outcome of a daily forecast call.
 */
public class DailyForecastResponse extends WeatherServiceResponse<DailyForecastRemoteResponse> {

    @Override
    public Class<DailyForecastRemoteResponse[]> getResultClass() {
        return DailyForecastRemoteResponse[].class;
    }
}
