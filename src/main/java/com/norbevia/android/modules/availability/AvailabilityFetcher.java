/*
 * Posts an availability request to a URL built by joining two config values, then parses the JSON
 * reply into an AvailabilityResult. Both the request body and the parsed reply go through the
 * object returned by getCookieStore. Errors raised during the call are logged and swallowed, and
 * the caller then gets the empty default result.
 */
package com.norbevia.android.modules.availability;

import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.logging.Logger;
import com.norbevia.android.modules.availability.model.AvailabilityRequest;
import com.norbevia.android.modules.availability.model.AvailabilityResult;
import com.norbevia.android.modules.common.http.HttpMethod;
import com.norbevia.android.modules.common.http.JsonHttpClient;
import com.norbevia.android.modules.common.http.error.CommandException;
import com.norbevia.android.util.ValueChecks;

import java.io.IOException;
import java.net.URISyntaxException;

public class AvailabilityFetcher extends JsonHttpClient {

    private static final String TAG = AvailabilityFetcher.class.getSimpleName();

    public AvailabilityResult fetchAvailability(AvailabilityRequest availabilityRequest) {

        String url = AppConfig.getString(ConfigKey.MAS_BASE_URL) + AppConfig.getString(ConfigKey.AVAILABILITY_URL);
        AvailabilityResult result = new AvailabilityResult();

        // Serialization runs before the try block, so anything it throws reaches the caller
        // instead of being logged.
        final String requestData = getCookieStore().serialize(availabilityRequest);

        try {
            final String jsonData = request(url, requestData, HttpMethod.POST);

            // A blank reply is not parsed, so the empty default result with null hotels is
            // returned.
            if (ValueChecks.isNotBlankText(jsonData)) {
                Logger.debug(TAG, "Json: " + jsonData);
                result = getCookieStore().parse(jsonData, AvailabilityResult.class);
            }
        } catch (IOException e) {
            Logger.errorWithThrowable(TAG, "Unexpected error while calling %s", e, url);
        } catch (URISyntaxException e) {
            Logger.errorWithThrowable(TAG, "Invalid URL: %s", e, url);
        } catch (IllegalStateException e) {
            Logger.errorWithThrowable(TAG, "IllegalStateException!", e);
        } catch (CommandException e) {
            Logger.errorWithThrowable(TAG, "Version not supported!", e);
        }
        return result;
    }

}
