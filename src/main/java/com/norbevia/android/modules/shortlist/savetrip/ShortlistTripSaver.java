/*
 * Saves a hotel to a shortlist trip with a JSON PUT through the inherited JsonHttpClient.request.
 * The URL is built by SaveHotelUrlBuilder from the configured base and the hotel id. The body is
 * serialized, and the reply parsed, through the object returned by getCookieStore(). A non-blank
 * reply is parsed into RequestParams; otherwise, or after any of the caught exceptions, an empty
 * RequestParams is returned.
 */
package com.norbevia.android.modules.shortlist.savetrip;

import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.logging.Logger;
import com.norbevia.android.modules.common.http.JsonHttpClient;
import com.norbevia.android.modules.common.http.HttpMethod;
import com.norbevia.android.modules.common.http.RequestParams;
import com.norbevia.android.modules.common.http.error.CommandException;
import com.norbevia.android.modules.shortlist.model.ShortlistBodyRequest;
import com.norbevia.android.modules.shortlist.savehotel.SaveHotelUrlBuilder;
import com.norbevia.android.util.ValueChecks;

import java.io.IOException;
import java.net.URISyntaxException;

public class ShortlistTripSaver extends JsonHttpClient {

	private static final String TAG = ShortlistTripSaver.class.getSimpleName();

	public RequestParams saveTrip(Long hotelId, ShortlistBodyRequest bodyRequest) {
		String urlRequest = new SaveHotelUrlBuilder().resolve(AppConfig.getString(ConfigKey.SHORTLIST_BASE_URL), hotelId);
		Logger.debugFormatted(TAG, "Save trip url: %s", urlRequest);
		RequestParams fail = new RequestParams();
		// Serialization runs outside the try block, so anything it throws reaches the caller.
		String requestBody = getCookieStore().serialize(bodyRequest);

		try {

			String jsonString = request(urlRequest, requestBody, HttpMethod.PUT);

			// A blank or empty reply keeps the empty default instead of being parsed.
			if (ValueChecks.isNotBlankText(jsonString)) {
				Logger.debug(TAG, "Json: " + jsonString);
				fail = getCookieStore().parse(jsonString, RequestParams.class);
			}

		} catch (IOException e) {
			// Each catch only logs, so callers cannot tell a failed request from a blank reply.
			Logger.errorWithThrowable(TAG, "Unexpected error while calling %s", e, urlRequest);
		} catch (URISyntaxException e) {
			Logger.errorWithThrowable(TAG, "Invalid URL: %s", e, urlRequest);
		} catch (IllegalStateException e) {
			Logger.errorWithThrowable(TAG, "IllegalStateException!", e);
		} catch (CommandException e) {
			Logger.errorWithThrowable(TAG, "Version not supported!", e);
		}
		return fail;
	}
}
