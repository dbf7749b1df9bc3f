/*
 * A BaseHttpClient for JSON: it registers one request listener and two response listeners, adds
 * JSON and client-id headers to every request, and never treats a response as a redirect.
 */
package com.norbevia.android.modules.common.http;

import com.norbevia.android.appinfo.AppContextHolder;
import com.norbevia.android.modules.common.http.command.CommandStep;
import com.norbevia.android.modules.common.http.command.ConnectionCommand;
import com.norbevia.android.modules.common.http.command.CookieInitCommand;
import com.norbevia.android.modules.common.http.command.MvtHistoryCommand;
import com.norbevia.android.modules.common.http.command.PreloadCommand;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.util.List;

public class JsonHttpClient extends BaseHttpClient {

	@Override
	protected void registerRequestListeners() {
		List<ConnectionCommand> requestListeners = getRequestListeners();
		requestListeners.add(new PreloadCommand());
	}

	@Override
	protected void registerResponseListeners() {
		List<CommandStep> responseListeners = getResponseListeners();
		responseListeners.add(new MvtHistoryCommand());
		// Response listeners run in registration order, so MvtHistoryCommand sees each response
		// text before CookieInitCommand.
		responseListeners.add(new CookieInitCommand(AppContextHolder.getApplication()));
	}
	
	@Override
	protected void applyHeaders(URLConnection urlConnection, String requestParameters, boolean defaultHeaders, HttpMethod finalHttpMethod) {
		// Calling super first lets this Content-Type replace whatever the POST preparer set,
		// because setRequestProperty overwrites an earlier value. GET, DELETE and PUT get both
		// headers too.
		super.applyHeaders(urlConnection, requestParameters, defaultHeaders, finalHttpMethod);
		urlConnection.setRequestProperty("Content-Type", "application/json");
		urlConnection.setRequestProperty("X-Client-Id", "android");
	}
	
	@Override
	protected boolean isRedirect(HttpURLConnection connection) throws IOException {
		// Automatic following is turned off in openConnection, so a 3xx response is read as the
		// body rather than followed.
		return false;
	}
}
