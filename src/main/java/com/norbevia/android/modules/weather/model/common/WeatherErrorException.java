/*
 * Carries the service errors as a checked exception and takes its message from them.
 */
package com.norbevia.android.modules.weather.model.common;

/**
 * A weather call that failed, with its errors.
 */
public class WeatherErrorException extends Exception {

    private final WeatherErrors weatherErrors;

    public WeatherErrorException(WeatherErrors weatherErrors) {
        // A null errors object gives a null message instead of throwing.
        super(weatherErrors != null ? weatherErrors.getMessage() : null);
        this.weatherErrors = weatherErrors;
    }

    public WeatherErrors getWeatherErrors() {
        return weatherErrors;
    }
}
