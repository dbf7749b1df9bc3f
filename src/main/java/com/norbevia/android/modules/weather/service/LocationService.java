/*
 * Turns a request's location into a weather API location key. It either passes through a key that
 * was already supplied or looks up the key for GPS coordinates. The lookup builds a geoposition
 * URL with the coordinates in a fixed format and sends it through the inherited request. It throws
 * WeatherErrorException when the response carries errors.
 */
package com.norbevia.android.modules.weather.service;

import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.modules.common.model.geolocation.Geolocation;
import com.norbevia.android.modules.weather.model.common.LocationAwareRequest;
import com.norbevia.android.modules.weather.model.common.WeatherErrorException;
import com.norbevia.android.modules.weather.model.locations.LocationsByGpsRequest;
import com.norbevia.android.modules.weather.model.locations.LocationsByGpsResponse;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class LocationService extends BaseWeatherService {

    private static final String TAG = LocationService.class.getSimpleName();

    /**
     * The decimal separator is forced to a dot so coordinates format the same in every device
     * locale. The static block runs before formatter is built, because static initializers run in
     * textual order.
     */
    private static final DecimalFormatSymbols symbols = new DecimalFormatSymbols();
    static {
        symbols.setDecimalSeparator('.');
    }
    /**
     * Gives up to five fraction digits without trailing zeros: 48.8566143 becomes 48.85661, and
     * 2.0 becomes 2.
     */
    private static final DecimalFormat formatter = new DecimalFormat("###.#####", symbols);

    public String resolveLocationKey(LocationAwareRequest request) throws WeatherErrorException {
        switch (request.getLocationType()) {
        case GPS_COORDINATES:
            return fetchLocationKey(request.getGeolocation());
        case LOCATION_KEY:
            return request.getLocationKey();
        }
        // Any other location type yields null rather than an error.
        return null;
    }

    public String fetchLocationKey(Geolocation geolocation) throws WeatherErrorException {
        LocationsByGpsRequest locationRequest = new LocationsByGpsRequest.Builder()
                .setGeolocation(geolocation)
                .build();
        LocationsByGpsResponse locationResponse = fetchLocationsByGps(locationRequest);
        if (locationResponse.hasErrors()) {
            // fetchLocationsByGps leaves errors on the response, but this method turns them into
            // an exception, which ClimoService and DailyForecastService catch and record.
            throw new WeatherErrorException(locationResponse.getErrors());
        }
        return locationResponse.getSimpleResult().getKey();
    }

    public LocationsByGpsResponse fetchLocationsByGps(LocationsByGpsRequest gpsRequest) {
        LocationsByGpsResponse response = new LocationsByGpsResponse();

        StringBuilder path = new StringBuilder();
        path.append(buildBaseUrl())
                .append(AppConfig.getString(ConfigKey.WEATHER_API_LOCATIONS_BY_GEOPOSITION));
        StringBuilder query = new StringBuilder();
        query.append(buildGpsQuery(gpsRequest.getGeolocation()));

        request(path.toString(), query.toString(), response);

        return response;
    }

    private String buildGpsQuery(Geolocation geolocation) {
        StringBuilder query = new StringBuilder();
        query.append(buildApiParams())
                .append("&q=")
                .append(formatter.format(geolocation.getLat()))
                .append(",")
                .append(formatter.format(geolocation.getLng()));
        return query.toString();
    }
}
