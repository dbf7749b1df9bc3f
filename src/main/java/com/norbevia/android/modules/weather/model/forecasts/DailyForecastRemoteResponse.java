/*
 * Models the daily forecast body of the weather service and turns it into forecast result items,
 * one DAILY_FORECAST item per day with its date, lowest and highest readings, and day and night
 * icons. The date and last update are set through the CacheableWeatherInfoResponse methods.
 * Equality covers the date and the forecast list but not the last update, and
 * WeatherBaseRemoteResponse.isInvalid relies on it by comparing against a new empty instance.
 */
package com.norbevia.android.modules.weather.model.forecasts;

import com.norbevia.android.modules.weather.model.common.CacheableWeatherInfoResponse;
import com.norbevia.android.modules.weather.model.common.WeatherBaseRemoteResponse;
import com.norbevia.android.modules.weather.model.common.WeatherForecastResultItem;
import com.norbevia.android.modules.weather.model.common.remote.MetricData;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import org.apache.commons.lang3.ObjectUtils;

/**
 * Daily forecast body of the weather service.
 */
public class DailyForecastRemoteResponse extends WeatherBaseRemoteResponse implements CacheableWeatherInfoResponse {

    private Date date;
    /**
     * Left out of equals and hashCode, so two responses that differ only in fetch time compare
     * equal.
     */
    private long lastUpdate;
    /**
     * When null, getWeatherForecastResult returns an empty list.
     */
    private List<DailyForecast> dailyForecasts;

    public List<DailyForecast> getDailyForecasts() {
        return dailyForecasts;
    }

    public void setDailyForecasts(List<DailyForecast> dailyForecasts) {
        this.dailyForecasts = dailyForecasts;
    }

    /**
     * One DAILY_FORECAST item per forecast day.
     */
    @Override
    public List<WeatherForecastResultItem> getWeatherForecastResult() {
        // A new list on every call, empty rather than null when there are no forecasts, so callers
        // can iterate without a null check.
        List<WeatherForecastResultItem> result = new ArrayList<>();
        if (dailyForecasts != null) {
            for (DailyForecast forecast : dailyForecasts) {
                WeatherForecastResultItem item = new WeatherForecastResultItem();
                // epochDate counts seconds and Date takes milliseconds; multiplying by a long
                // avoids int overflow. For example, 86400 becomes 86400000, one day after the
                // epoch.
                item.setDate(new Date(forecast.getEpochDate() * 1000L));
                item.setForecastType(WeatherForecastResultItem.WeatherForecastType.DAILY_FORECAST);
                // Each day needs its temperature, day and night parts set; a null part throws
                // NullPointerException here and stops the whole conversion.
                item.setMinimumTemperature(forecast.getTemperature().getMinimum());
                item.setMaximumTemperature(forecast.getTemperature().getMaximum());
                // Both day and night icons are copied, though the destination card reads only the
                // day one.
                item.setDayIcon(forecast.getDay().getIcon());
                item.setDayIconPhrase(forecast.getDay().getIconPhrase());
                item.setNightIcon(forecast.getNight().getIcon());
                item.setNightIconPhrase(forecast.getNight().getIconPhrase());
                result.add(item);
            }
        }
        return result;
    }

    @Override
    public Date getDate() {
        return date;
    }

    @Override
    public void setDate(Date date) {
        this.date = date;
    }

    @Override
    public long getLastUpdate() {
        return lastUpdate;
    }

    @Override
    public void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    @Override
    public boolean equals(Object o) {
        // Null-safe on both fields: a body with a null date and a null list equals a new instance,
        // which isInvalid treats as carrying no data. An empty but non-null list does not match.
        return o instanceof DailyForecastRemoteResponse && ObjectUtils.equals(date, ((DailyForecastRemoteResponse) o).date)
                && ObjectUtils.equals(dailyForecasts, ((DailyForecastRemoteResponse) o).dailyForecasts);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal responses get equal hashes.
        return ObjectUtils.hashCodeMulti(date, dailyForecasts);
    }

    /**
     * The forecast of one day.
     */
    public static class DailyForecast {

        /**
         * Seconds since the Unix epoch, as the conversion to Date in getWeatherForecastResult
         * assumes.
         */
        private long epochDate;
        private Temperature temperature;
        private DayPart day;
        private DayPart night;

        public long getEpochDate() {
            return epochDate;
        }

        public void setEpochDate(long epochDate) {
            this.epochDate = epochDate;
        }

        public Temperature getTemperature() {
            return temperature;
        }

        public void setTemperature(Temperature temperature) {
            this.temperature = temperature;
        }

        public DayPart getDay() {
            return day;
        }

        public void setDay(DayPart day) {
            this.day = day;
        }

        public DayPart getNight() {
            return night;
        }

        public void setNight(DayPart night) {
            this.night = night;
        }
    }

    /**
     * Lowest and highest temperature of a day.
     */
    public static class Temperature {

        private MetricData minimum;
        private MetricData maximum;

        public MetricData getMinimum() {
            return minimum;
        }

        public void setMinimum(MetricData minimum) {
            this.minimum = minimum;
        }

        public MetricData getMaximum() {
            return maximum;
        }

        public void setMaximum(MetricData maximum) {
            this.maximum = maximum;
        }
    }

    /**
     * Weather icon and its phrase for the day or the night.
     */
    public static class DayPart {

        /**
         * Numeric weather icon code; for the day part it reaches WeatherIcon.fromCode through the
         * forecast item.
         */
        private int icon;
        private String iconPhrase;

        public int getIcon() {
            return icon;
        }

        public void setIcon(int icon) {
            this.icon = icon;
        }

        public String getIconPhrase() {
            return iconPhrase;
        }

        public void setIconPhrase(String iconPhrase) {
            this.iconPhrase = iconPhrase;
        }
    }
}
