/*
 * Reads and clears a named cookie that the process-wide default CookieHandler holds for a server
 * URL. Every checked failure, whether from URL parsing or from the cookie handler, is rethrown as
 * IllegalStateException, so callers only ever see unchecked errors.
 */
package com.norbevia.android.modules.common.session;

import com.norbevia.android.cookies.CookieReader;
import com.norbevia.android.util.UrlEncoder;

import java.io.IOException;
import java.net.CookieHandler;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class SessionCookieManager {

	public String fetchSessionId(String serverUrl, String cookieName) {
		try {
			// The string is parsed first as a URL and then converted to a URI, so a bad string can
			// fail at either step; both error messages name the server URL.
			return CookieReader.getCookieValue(new URL(serverUrl).toURI(), cookieName, CookieHandler.getDefault());
		} catch (MalformedURLException e) {
			throw new IllegalStateException("Invalid URL: " + serverUrl, e);
		} catch (URISyntaxException e) {
			throw new IllegalStateException("Invalid URI: " + serverUrl, e);
		} catch (IOException e) {
			throw new IllegalStateException("Could not retrieve session id cookie: " + cookieName, e);
		}
	}

	public void removeSessionCookie(String serverUrl, String cookieName) {
		try {
			URI uri = new URI(serverUrl);
			// Clearing works by handing the handler a set-cookie header that gives the cookie an
			// empty value.
			CookieHandler.getDefault().put(uri, buildCookieHeaders(uri, cookieName));
		} catch (URISyntaxException e) {
			throw new IllegalStateException("Session cookie cannot be removed due to the following exception", e);
		} catch (IOException e) {
			throw new IllegalStateException("Session cookie cannot be removed due to the following exception", e);
		}
	}

	private static Map<String, java.util.List<String>> buildCookieHeaders(URI uri, String cookieName) {
		Map<String, java.util.List<String>> cookieHeaders = new HashMap<String, java.util.List<String>>();
		cookieHeaders.put("set-cookie", Arrays.asList(buildCookieValue(uri, cookieName)));
		return cookieHeaders;
	}

	private static String buildCookieValue(URI uri, String cookieName) {
		// For cookie name SID the header becomes "SID=; domain=" followed by the host after it
		// passes through UrlEncoder.
		return String.format("%s=; domain=%s", cookieName, UrlEncoder.urlEncode(uri.getHost()));
	}
}
