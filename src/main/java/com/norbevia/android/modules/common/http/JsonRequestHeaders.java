/*
 * A RequestPreparer that sets a JSON Content-Type; BaseHttpClient applies its preparer only to
 * POST connections.
 */
package com.norbevia.android.modules.common.http;

import java.net.URLConnection;

public class JsonRequestHeaders implements RequestPreparer {

	@Override
	public void prepare(URLConnection urlConnection) {
		urlConnection.setRequestProperty("Content-Type", "application/json");
	}

}
