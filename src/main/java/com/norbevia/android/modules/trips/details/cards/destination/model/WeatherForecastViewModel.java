/*
 * Holds the destination card's forecast days and the fetch time they came with; both stay unset (0
 * and null) until their setters run.
 */
package com.norbevia.android.modules.trips.details.cards.destination.model;

import java.util.List;

/**
 * The weather forecast of the destination card.
 */
public class WeatherForecastViewModel {
    /**
     * Fetch time of the days in the list; 0 until set.
     */
    private long lastUpdated;
    private List<WeatherForecastItemModel> weatherForecastItemModels;

    public long getLastUpdated() {
        return lastUpdated;
    }

    public void setLastUpdated(long lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public List<WeatherForecastItemModel> getWeatherForecastItemModels() {
        return weatherForecastItemModels;
    }

    public void setWeatherForecastItemModels(List<WeatherForecastItemModel> weatherForecastItemModels) {
        this.weatherForecastItemModels = weatherForecastItemModels;
    }
}
