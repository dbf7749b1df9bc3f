/*
 * Pairs a list of forecast result items with the fetch time they came from; both are plain fields,
 * 0 and null until set.
 */
package com.norbevia.android.modules.weather.model.common;

import java.util.List;

/**
 * Forecast days of a stay and when they were fetched.
 */
public class WeatherForecastResult {
    private long lastUpdate;
    /**
     * Stored as passed in, so later changes to that list show here.
     */
    private List<WeatherForecastResultItem> weatherForecastResultItems;

    public long getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public List<WeatherForecastResultItem> getWeatherForecastResultItems() {
        return weatherForecastResultItems;
    }

    public void setWeatherForecastResultItems(List<WeatherForecastResultItem> weatherForecastResultItems) {
        this.weatherForecastResultItems = weatherForecastResultItems;
    }
}
