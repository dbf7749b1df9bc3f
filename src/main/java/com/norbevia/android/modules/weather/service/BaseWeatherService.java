/*
 * Supplies the shared plumbing for weather API calls. It builds the base URL and the
 * key-and-language parameters from configuration, and sends a GET through the inherited
 * redirecting request. It then turns the JSON text into either typed results or error details on
 * the caller's response object. Subclasses build a path and query and call request, which calls
 * parseResponse. The caught failures are reported by filling in the response rather than by
 * throwing.
 */
package com.norbevia.android.modules.weather.service;

import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.json.JacksonAdapter;
import com.norbevia.android.json.JsonAdapter;
import com.norbevia.android.modules.common.http.HttpMethod;
import com.norbevia.android.modules.common.http.RedirectingRequest;
import com.norbevia.android.modules.common.http.error.CommandException;
import com.norbevia.android.modules.common.model.response.ViewType;
import com.norbevia.android.modules.locale.pos.PosManager;
import com.norbevia.android.modules.weather.model.common.WeatherBaseRemoteResponse;
import com.norbevia.android.modules.weather.model.common.WeatherErrors;
import com.norbevia.android.modules.weather.model.common.WeatherServiceResponse;

import java.io.IOException;
import java.net.URISyntaxException;

public abstract class BaseWeatherService extends RedirectingRequest {

    private JsonAdapter jsonParser = new JacksonAdapter();

    protected String buildBaseUrl() {
        // The configured base URL is a format template whose placeholder is filled with the
        // configured environment fragment.
        return String.format(AppConfig.getString(ConfigKey.WEATHER_API_BASE_URL), AppConfig.getString(ConfigKey.WEATHER_API_BASE_URL_ENVIRONMENT_FRAGMENT));
    }

    protected String buildApiParams() {
        // The language is read from the pending point-of-sale setting on every call rather than
        // being kept.
        return "apikey=" + AppConfig.getString(ConfigKey.ACCUWEATHER_API_KEY) + "&language=" + PosManager.getInstance().getPendingPos().getAccuWeatherLocale();
    }


    protected void request(String path, String query, WeatherServiceResponse response) {
        try {
            String urlResponse = request(path, query, HttpMethod.GET);
            parseResponse(urlResponse, response);

        } catch (IOException e) {
            response.setErrors(WeatherErrors.REMOTE_SERVICE_ACCESS_ERROR);
        } catch (URISyntaxException e) {
            response.setErrors(new WeatherErrors("404", "Invalid URI syntax.", e.getMessage()));
        } catch (CommandException e) {
            response.setErrors(new WeatherErrors("404", "Version not supported", e.getMessage()));
        }
    }

    void parseResponse(String urlResponse, WeatherServiceResponse response) {
        // The raw JSON is stored first, so it is kept on the response even when parsing ends in an
        // error.
        response.setJsonResult(urlResponse);
        // try to parse successful results
        Class resultClass = response.getResultClass();
        // getResultClass must name an array type whose elements extend WeatherBaseRemoteResponse,
        // or this cast fails.
        WeatherBaseRemoteResponse[] result = (WeatherBaseRemoteResponse[]) jsonParser.parse(urlResponse, resultClass);
        // Only the first element is checked for validity. When it is invalid, or there are no
        // results, the same text is parsed again as an error payload.
        if (result == null || result.length == 0 || result[0].isInvalid()) {
            // try to parse errors
            WeatherErrors weatherErrors = jsonParser.parse(urlResponse, WeatherErrors.class);
            response.setErrors(weatherErrors);
            response.setViewType(ViewType.ERROR);
        } else {
            response.setResult(result);
            response.setViewType(ViewType.SUCCESS);
        }
    }
}
