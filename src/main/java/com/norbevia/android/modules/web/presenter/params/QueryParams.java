/*
 * Extracts reservation lookup keys from a URL's query string into a map of three fixed keys, and
 * pads missing keys with empty strings.
 */
package com.norbevia.android.modules.web.presenter.params;

import android.net.Uri;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class QueryParams {

	public static Map<String, String> parseQuery(String url) {
		// The result map is a HashMap, so fillMissingKeys can mutate it.
		Map<String, String> queryParams = new HashMap<String, String>();

		Uri uriObject = Uri.parse(url);

		for (String name : uriObject.getQueryParameterNames()) {
			if (Arrays.asList("itineraryId", "confirmationId", "surname").contains(name)) {
				queryParams.put(name, uriObject.getQueryParameter(name));
			} else if ("itineraryOrBookingNum".equals(name)) {
				queryParams.put("confirmationId", uriObject.getQueryParameter(name));
			}
		}

		return queryParams;
	}

	/**
	 * Mutates and returns the same map, so the caller's map must be modifiable. Given
	 * {surname=Li}, the result is {surname=Li, itineraryId="", confirmationId=""}.
	 */
	public static Map<String, String> fillMissingKeys(Map<String, String> queryParams) {

		if (!queryParams.containsKey("itineraryId")) {
			queryParams.put("itineraryId", "");
		}
		if (!queryParams.containsKey("confirmationId")) {
			queryParams.put("confirmationId", "");
		}
		if (!queryParams.containsKey("surname")) {
			queryParams.put("surname", "");
		}

		return queryParams;
	}

}
