/*
 * Fetches a daily forecast for a location and caches the raw JSON for each property. The location
 * key comes from LocationService. The endpoint is picked from a fixed set of day counts large
 * enough to reach the end of the requested range, and the query asks for metric units with
 * details. isWithinRange is a standalone check of whether a date leaves enough room inside a
 * fifteen-day horizon from now.
 */
package com.norbevia.android.modules.weather.service;

import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.modules.weather.storage.WeatherForecastStore;
import com.norbevia.android.modules.weather.model.common.WeatherErrorException;
import com.norbevia.android.modules.weather.model.forecasts.DailyForecastRemoteResponse;
import com.norbevia.android.modules.weather.model.forecasts.DailyForecastRequest;
import com.norbevia.android.modules.weather.model.forecasts.DailyForecastResponse;
import com.norbevia.android.util.DateUtils;

import java.util.Calendar;
import java.util.Date;

public class DailyForecastService extends BaseWeatherService {

    private static final String TAG = DailyForecastService.class.getSimpleName();

    /**
     * Must stay in ascending order, because nearestDayStep returns the first entry that covers the
     * range.
     */
    private static final int[] DAY_STEPS = {1, 5, 10, 15};

    public static boolean isWithinRange(Date date, int days) {
        Calendar maxLimit = Calendar.getInstance();
        maxLimit.add(Calendar.DAY_OF_YEAR, 15);
        Date maxLimitDate = maxLimit.getTime();

        // The limit is always now plus 15 days, whatever value days has. The date must fall before
        // that limit and leave at least days between the two, as DateUtils.daysBetween counts
        // them.
        return date.before(maxLimitDate) && DateUtils.daysBetween(date.getTime(), maxLimitDate.getTime()) >= days;
    }

    /**
     * Location Service
     */
    private LocationService locationService;

    public DailyForecastResponse fetchDailyForecast(String propertyId, DailyForecastRequest request) {
        DailyForecastResponse response = new DailyForecastResponse();

        try {
            String locationKey = getLocationService().resolveLocationKey(request);
            StringBuilder path = new StringBuilder();
            path.append(buildBaseUrl());
            path.append(String.format(AppConfig.getString(ConfigKey.WEATHER_API_DAILY_FORECASTS), nearestDayStep(request)));
            path.append(locationKey);

            StringBuilder query = new StringBuilder().append(buildUnitsQuery());

            request(path.toString(), query.toString(), response);

            if (!response.hasErrors()) {
                // The cache key is the current time, not the request's start date, and no second
                // payload is stored.
                saveToCache(propertyId, Calendar.getInstance().getTime(), response.getJsonResult());
            }

        } catch (WeatherErrorException e) {
            response.setErrors(e.getWeatherErrors());
        }

        return response;
    }

    private void saveToCache(String propertyId, Date keyDate, String result) {
        WeatherForecastStore store = new WeatherForecastStore();
        store.saveForecast(propertyId, keyDate, result, null, DailyForecastRemoteResponse.class);
    }

    private int nearestDayStep(DailyForecastRequest request) {
        int toDay = (int) DateUtils.daysBetween(Calendar.getInstance().getTimeInMillis(), request.getStartDate().getTime());
        int daysDuration = toDay + request.getDays();

        for (int days : DAY_STEPS) {
            // Example: a start three days out, lasting four days, gives 3 + 4 = 7, which picks 10.
            // Any total above 15 falls back to 15.
            if (days >= daysDuration) {
                return days;
            }
        }

        return 15;
    }

    private String buildUnitsQuery() {
        return buildApiParams() + "&metric=true&details=true";    // metric units with details
    }

    private LocationService getLocationService() {
        if (locationService == null) {
            locationService = new LocationService();
        }
        return locationService;
    }
}
