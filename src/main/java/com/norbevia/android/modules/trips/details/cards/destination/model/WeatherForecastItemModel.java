/*
 * Wraps one forecast result item for the destination card and passes its values through, reading
 * only the daytime icon and phrase. The item is fixed at construction and every getter reads it,
 * so a null item makes each call throw.
 */
package com.norbevia.android.modules.trips.details.cards.destination.model;

import com.norbevia.android.modules.trips.details.cards.destination.view.WeatherIcon;
import com.norbevia.android.modules.weather.model.common.WeatherForecastResultItem;
import java.util.Date;

/**
 * One day of the destination card forecast.
 */
public class WeatherForecastItemModel {

    private final WeatherForecastResultItem item;

    public WeatherForecastItemModel(WeatherForecastResultItem item) {
        this.item = item;
    }

    /**
     * @return true for a forecast day, false for a climate average
     */
    public boolean isForecast() {
        // Any other forecast type, including null, counts as not a forecast.
        return item.getForecastType() == WeatherForecastResultItem.WeatherForecastType.DAILY_FORECAST;
    }

    public Date getDate() {
        return item.getDate();
    }

    public WeatherIcon getIconState() {
        // The day icon code becomes an icon state through WeatherIcon.fromCode; the item's night
        // icon is not used here.
        return WeatherIcon.fromCode(item.getDayIcon());
    }

    public String getIconPhrase() {
        return item.getDayIconPhrase();
    }

    public float getMaxTemperatureInFahrenheit() {
        return item.getMaximumTemperatureInFahrenheit();
    }

    public float getMaxTemperatureInCelsius() {
        return item.getMaximumTemperatureInCelsius();
    }

    public float getMinTemperatureInFahrenheit() {
        return item.getMinimumTemperatureInFahrenheit();
    }

    public float getMinTemperatureInCelsius() {
        return item.getMinimumTemperatureInCelsius();
    }
}
