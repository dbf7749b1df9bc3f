/*
 * Receives the weather forecast for a reservation, or onForecastError once the cached forecast
 * request has failed.
 */
package com.norbevia.android.modules.trips.weather.forecast;

import com.norbevia.android.modules.weather.model.common.WeatherForecastResult;

public interface WeatherForecastCallback {

    void onForecastResult(WeatherForecastResult result);
    void onForecastError();
    
}
