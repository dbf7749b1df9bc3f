/*
 * Fetches climate summaries for one or two months of a stay from ClimoService and flattens every
 * returned item into a single WeatherForecastResult. The constructor packs the requests into an
 * array so that both months go to the service in one call. A response carrying errors aborts the
 * whole fetch with a SpiceException.
 */
package com.norbevia.android.modules.trips.weather.forecast.online;

import com.norbevia.android.modules.weather.model.climo.ClimoDataRemoteResponse;
import com.norbevia.android.modules.weather.model.climo.ClimoDataResponse;
import com.norbevia.android.modules.weather.model.climo.ClimoRequest;
import com.norbevia.android.modules.weather.model.common.WeatherForecastResult;
import com.norbevia.android.modules.weather.model.common.WeatherForecastResultItem;
import com.norbevia.android.modules.weather.service.ClimoService;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.SpiceRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ClimoWeatherForecastRequest extends SpiceRequest<WeatherForecastResult> {
    private final ClimoRequest[] requests;
    private final String itineraryId;
    
    public ClimoWeatherForecastRequest(String itineraryId, ClimoRequest request1, ClimoRequest request2) {
        super(WeatherForecastResult.class);
        
        // A null second request gives a one-element array, so the service is asked only for the
        // check-in month.
        ClimoRequest[] requests = null;
        if (request2 != null) {
            requests = new ClimoRequest[] { request1, request2 };
        } else {
            requests = new ClimoRequest[] { request1 };
        }
        this.requests = requests;
        this.itineraryId = itineraryId;
    }

    @Override
    public WeatherForecastResult loadDataFromNetwork() throws Exception {
        return fetchClimoForecast();
    }

    public WeatherForecastResult fetchClimoForecast() throws Exception {
        WeatherForecastResult result = new WeatherForecastResult();
        ClimoService climoService = new ClimoService();
        List<WeatherForecastResultItem> items = new ArrayList<>();
        List<ClimoDataResponse> responses = Arrays.asList(climoService.fetchClimo(itineraryId, requests));
        for (ClimoDataResponse response : responses) {
            // Throwing on the first response with errors discards items gathered from earlier
            // responses; WeatherForecastPresenter's online listener then falls back to the cached
            // forecast.
            if (response.hasErrors()) {
                throw new SpiceException(response.getErrors().getMessage());
            } else {
                for (ClimoDataRemoteResponse remoteResponse : response.getResult()) {
                    items.addAll(remoteResponse.getWeatherForecastResult());
                }
            }
        }
        
        // The last update is set to -1 instead of a time, whereas the cached path copies the
        // stored last update of its responses.
        result.setLastUpdate(-1L);
        result.setWeatherForecastResultItems(items);
        
        return result;
    }
}
