/*
 * Fetches a daily forecast for one itinerary from DailyForecastService using a prepared
 * DailyForecastRequest and flattens the items of every result entry into a single
 * WeatherForecastResult. An error response becomes a SpiceException, which makes
 * WeatherForecastPresenter's online listener fall back to the cached forecast.
 */
package com.norbevia.android.modules.trips.weather.forecast.online;

import com.norbevia.android.modules.weather.model.common.WeatherForecastResult;
import com.norbevia.android.modules.weather.model.common.WeatherForecastResultItem;
import com.norbevia.android.modules.weather.model.forecasts.DailyForecastRemoteResponse;
import com.norbevia.android.modules.weather.model.forecasts.DailyForecastRequest;
import com.norbevia.android.modules.weather.model.forecasts.DailyForecastResponse;
import com.norbevia.android.modules.weather.service.DailyForecastService;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.SpiceRequest;

import java.util.ArrayList;
import java.util.List;

public class DailyWeatherForecastRequest extends SpiceRequest<WeatherForecastResult> {
    private final DailyForecastRequest request;
    private final String itineraryId;

    public DailyWeatherForecastRequest(String itineraryId, DailyForecastRequest request) {
        super(WeatherForecastResult.class);
        this.request = request;
        this.itineraryId = itineraryId;
    }

    @Override
    public WeatherForecastResult loadDataFromNetwork() throws Exception {
        return fetchDailyForecast();
    }

    public WeatherForecastResult fetchDailyForecast() throws Exception {
        WeatherForecastResult result = new WeatherForecastResult();
        DailyForecastService service = new DailyForecastService();

        List<WeatherForecastResultItem> items = new ArrayList<>();
        // The itinerary id travels with the request, as the climate request does with its month
        // requests.
        DailyForecastResponse response = service.fetchDailyForecast(itineraryId, request);

        if (response.hasErrors()) {
            throw new SpiceException(response.getErrors().getMessage());
        } else {
            // Each entry's items are appended in turn, so the list keeps the order of the result
            // entries.
            for (DailyForecastRemoteResponse remoteResponse : response.getResult()) {
                items.addAll(remoteResponse.getWeatherForecastResult());
            }
        }
        // The last update is -1, as in the climate request, while the cached path takes the stored
        // time.
        result.setWeatherForecastResultItems(items);
        result.setLastUpdate(-1L);
        return result;
    }
}
