/*
 * Rebuilds a forecast result for an itinerary from the responses stored in WeatherForecastStore,
 * merging the items of all stored responses, in the order loadForecasts returns them, into one
 * list.
 */
package com.norbevia.android.modules.trips.weather.forecast.offline;

import com.norbevia.android.modules.weather.storage.WeatherForecastStore;
import com.norbevia.android.modules.weather.model.common.CacheableWeatherInfoResponse;
import com.norbevia.android.modules.weather.model.common.WeatherForecastResult;
import com.norbevia.android.modules.weather.model.common.WeatherForecastResultItem;
import com.octo.android.robospice.request.SpiceRequest;

import java.util.ArrayList;
import java.util.List;

public class CachedWeatherForecastRequest extends SpiceRequest<WeatherForecastResult> {

    private String itineraryId;
    
    public CachedWeatherForecastRequest(String itineraryId) {
        super(WeatherForecastResult.class);
        this.itineraryId = itineraryId;
    }

    @Override
    public WeatherForecastResult loadDataFromNetwork() throws Exception {
        return fetchCachedForecast();
    }

    public WeatherForecastResult fetchCachedForecast() throws Exception {
        WeatherForecastResult result = new WeatherForecastResult();
        // If loadForecasts returns an empty list, the result has an empty item list and its last
        // update time is never set.
        List<CacheableWeatherInfoResponse> cacheableWeatherInfoResponse = new WeatherForecastStore().loadForecasts(itineraryId);
        List<WeatherForecastResultItem> weatherForecastResultItems = new ArrayList<>();
        // The last update time of the last cached response wins
        for (CacheableWeatherInfoResponse response : cacheableWeatherInfoResponse) {
            result.setLastUpdate(response.getLastUpdate());
            weatherForecastResultItems.addAll(response.getWeatherForecastResult());
        }
        // Items keep their response order: two stored responses with three and four items give
        // seven items, the first three from the first response.
        result.setWeatherForecastResultItems(weatherForecastResultItems);
        return result;
    }
}
