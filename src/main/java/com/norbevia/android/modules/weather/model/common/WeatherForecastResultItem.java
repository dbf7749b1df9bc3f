/*
 * Holds one forecast entry: a date, minimum and maximum temperatures, day and night icon codes
 * with phrases, a forecast type and an update timestamp. Temperatures are stored as received, with
 * their unit code. The four temperature getters convert on every read, so callers pick a unit
 * without the stored value changing. A temperature setter must run before its matching getters.
 */
package com.norbevia.android.modules.weather.model.common;

import com.norbevia.android.modules.weather.model.common.remote.MetricData;
import com.norbevia.android.modules.weather.model.common.remote.UnitType;
import com.norbevia.android.util.TemperatureUtils;

import java.util.Calendar;
import java.util.Date;

public class WeatherForecastResultItem {

    public enum WeatherForecastType {
        DAILY_FORECAST, CLIMO
    }

    private Date date;

    /**
     * Both temperatures start null, so calling a getter before its setter throws a
     * NullPointerException.
     */
    private MetricData minimumTemperature;
    private MetricData maximumTemperature;

    private int dayIcon;
    private String dayIconPhrase;

    private int nightIcon;
    private String nightIconPhrase;

    /**
     * Defaults to the creation time in milliseconds since the epoch, so a new item counts as just
     * updated until setLastUpdate overwrites it.
     */
    private long lastUpdate = Calendar.getInstance().getTimeInMillis();

    private WeatherForecastType forecastType;


    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setMinimumTemperature(MetricData minimumTemperature) {
        this.minimumTemperature = minimumTemperature;
    }

    /**
     * Converts only when the stored unit is Fahrenheit, and rounds to the nearest whole degree.
     * Any other unit code returns the stored value unchanged. For example, a converted 21.5
     * becomes 22 and 21.4 becomes 21.
     */
    public int getMinimumTemperatureInCelsius() {
        return minimumTemperature.getUnitType() == UnitType.FAHRENHEIT.getValue() ? Math.round(
                TemperatureUtils.fahrenheitToCelsius(
                        minimumTemperature.getValue())) : minimumTemperature
                .getValue();
    }

    /**
     * Mirrors the Celsius getter: only a Celsius value is converted and rounded, and any other
     * unit passes through as stored.
     */
    public int getMinimumTemperatureInFahrenheit() {
        return minimumTemperature.getUnitType() == UnitType.CELSIUS.getValue() ? Math.round(
                TemperatureUtils.celsiusToFahrenheit(
                        minimumTemperature.getValue())) : minimumTemperature
                .getValue();
    }

    public void setMaximumTemperature(MetricData maximumTemperature) {
        this.maximumTemperature = maximumTemperature;
    }

    /**
     * Applies the same rule as the minimum getters, to maximumTemperature.
     */
    public int getMaximumTemperatureInCelsius() {
        return maximumTemperature.getUnitType() == UnitType.FAHRENHEIT.getValue() ? Math.round(
                TemperatureUtils.fahrenheitToCelsius(
                        maximumTemperature.getValue())) : maximumTemperature
                .getValue();
    }

    public int getMaximumTemperatureInFahrenheit() {
        return maximumTemperature.getUnitType() == UnitType.CELSIUS.getValue() ? Math.round(
                TemperatureUtils.celsiusToFahrenheit(
                        maximumTemperature.getValue())) : maximumTemperature
                .getValue();
    }

    public int getDayIcon() {
        return dayIcon;
    }

    public void setDayIcon(int dayIcon) {
        this.dayIcon = dayIcon;
    }

    public String getDayIconPhrase() {
        return dayIconPhrase;
    }

    public void setDayIconPhrase(String dayIconPhrase) {
        this.dayIconPhrase = dayIconPhrase;
    }

    public int getNightIcon() {
        return nightIcon;
    }

    public void setNightIcon(int nightIcon) {
        this.nightIcon = nightIcon;
    }

    public String getNightIconPhrase() {
        return nightIconPhrase;
    }

    public void setNightIconPhrase(String nightIconPhrase) {
        this.nightIconPhrase = nightIconPhrase;
    }

    public WeatherForecastType getForecastType() {
        return forecastType;
    }

    public void setForecastType(WeatherForecastType forecastType) {
        this.forecastType = forecastType;
    }

    public long getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

}
