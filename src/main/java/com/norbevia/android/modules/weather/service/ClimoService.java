/*
 * Fetches climate data for one or more climo requests and stores the results for a property. For
 * each request it resolves a location key through LocationService, which may mean a GPS lookup,
 * then makes the call through the inherited request method. Each request gets its own response in
 * the returned array, in request order. Only when no response has errors are the JSON bodies
 * cached, the first as normals and the second as records.
 */
package com.norbevia.android.modules.weather.service;

import com.norbevia.android.modules.common.model.response.ViewType;
import com.norbevia.android.modules.weather.storage.WeatherForecastStore;
import com.norbevia.android.modules.weather.model.climo.ClimoDataRemoteResponse;
import com.norbevia.android.modules.weather.model.climo.ClimoDataResponse;
import com.norbevia.android.modules.weather.model.climo.ClimoRequest;
import com.norbevia.android.modules.weather.model.common.WeatherErrorException;

import java.util.Date;

public class ClimoService extends BaseWeatherService {

    private static final String TAG = ClimoService.class.getSimpleName();

    /**
     * Location Service
     */
    private LocationService locationService;

    public ClimoDataResponse[] fetchClimo(String propertyId, ClimoRequest... climoRequests) {
        ClimoDataResponse[] result = new ClimoDataResponse[climoRequests.length];
        boolean hasError = false;
        for (int i = 0; i < climoRequests.length; i++) {
            ClimoDataResponse response = new ClimoDataResponse();
            response.setViewType(ViewType.NONE);
            try {
                String locationKey = getLocationService().resolveLocationKey(climoRequests[i]);
                request(buildPath(climoRequests[i]) + locationKey, buildQuery(climoRequests[i]), response);
            } catch (WeatherErrorException e) {
                response.setErrors(e.getWeatherErrors());
            }
            result[i] = response;
            hasError = hasError || response.hasErrors();
        }
        // Caching is all-or-nothing: one failed request keeps every response out of the store,
        // though all of them are still returned.
        if (!hasError) {
            cacheResponses(propertyId, climoRequests, result);
        }
        return result;
    }

    void cacheResponses(String propertyId, ClimoRequest[] requests, ClimoDataResponse[] responses) {
        // set date if not set in response
        for (int i = 0; i < responses.length; i++) {
            ClimoDataRemoteResponse[] remoteResponses = responses[i].getResult();
            for (ClimoDataRemoteResponse remoteResponse : remoteResponses) {
                // Results without a date take the start date of their own request, matched by
                // index.
                if (remoteResponse.getDate() == null) {
                    remoteResponse.setDate(requests[i].getStartDate());
                }
            }
        }

        // Only the first two responses are stored, keyed by the first request's start date. A
        // single response is saved with records set to null, and any third or later response is
        // left out.
        if (responses[0] != null && !responses[0].hasErrors()
                && (responses.length == 1 || responses[1] != null && !responses[1].hasErrors())) {
            saveToCache(propertyId, requests[0].getStartDate(), responses[0].getJsonResult(), responses.length == 1 ? null : responses[1].getJsonResult());
        }
    }

    void saveToCache(String propertyId, Date keyDate, String normals, String records) {
        WeatherForecastStore store = new WeatherForecastStore();
        store.saveForecast(propertyId, keyDate, normals, records, ClimoDataRemoteResponse.class);
    }

    private String buildPath(ClimoRequest climoRequest) {
        StringBuilder path = new StringBuilder();
        path.append(buildBaseUrl());
        path.append(climoRequest.getUrlFragment());
        return path.toString();
    }

    private String buildQuery(ClimoRequest climoRequest) {
        StringBuilder query = new StringBuilder();
        query.append(buildApiParams());
        query.append(climoRequest.getUrlParameters());
        return query.toString();
    }

    private LocationService getLocationService() {
        if (locationService == null) {
            locationService = new LocationService();
        }
        return locationService;
    }
}
