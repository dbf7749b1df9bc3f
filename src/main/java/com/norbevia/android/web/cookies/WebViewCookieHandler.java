package com.norbevia.android.web.cookies;

import android.webkit.CookieManager;

import com.norbevia.android.cookies.DomainNormalizer;

import java.io.IOException;
import java.net.CookieHandler;
import java.net.URI;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Cookies written through put go into the WebView CookieManager, and get reads them back from it.
 */
public class WebViewCookieHandler extends CookieHandler {
	
	/**
	 * Stores the cookies of the "set-cookie" headers in the WebView cookie manager.
	 */
	@Override
	public void put(URI pURI, Map<String, List<String>> pHeaders) throws IOException {
		// The "set-cookie" key is looked up in any case, as HTTP header names are.
		String setCookieKey = null;
		if(pHeaders != null) {
			for (String key : pHeaders.keySet()) {
				if ("set-cookie".equalsIgnoreCase(key)) {
					setCookieKey = key;
				}
			}
		}
		if(pURI != null && setCookieKey != null) {
			final CookieManager adrCookiemgr = CookieManager.getInstance();
			if(adrCookiemgr != null) {
				adrCookiemgr.setAcceptCookie(true);
					final List<String> cookies = pHeaders.get(setCookieKey);
					for(String header : cookies) {
						Map<String, String> lHeaders = parseCookieHeader(header);
						String rawDomain = getHeaderIgnoreCase(lHeaders, "domain");
						if (rawDomain != null && !domainMatchesHost(rawDomain, pURI.getHost())) {
							continue;
						}
						String cookieDomain = getCookieDomain(lHeaders, pURI);
						// The whole header, attributes included, is stored. Parsing serves only to
						// find the domain.
						String cookieValue = header;
						adrCookiemgr.setCookie(cookieDomain, cookieValue);
					}
			}
		}
	}

	/**
	 * Returns the cookies the WebView cookie manager holds for the scheme and host of the URI.
	 */
	@Override
	public Map<String, List<String>> get(URI pURI, Map<String, List<String>> pHeaders) throws IOException {
		Map<String, List<String>> res = new HashMap<String, List<String>>();
		if(pURI != null) {
			final CookieManager adrCookiemgr = CookieManager.getInstance();
			if(adrCookiemgr != null) {
				// Only scheme and host are used, so the path and port of the URI play no part. The
				// result is empty, never null, when nothing is found.
				String cookie = adrCookiemgr.getCookie(pURI.getScheme() + "://" + pURI.getHost());
				if(cookie != null) {
					res.put("cookie", Arrays.asList(cookie));
				}
				
			}
		}
		return res;
	}

	/**
	 * Gets cookie domain from parsed cookie header, ignoring case of cookie key.
	 * @param parsedHeader header parsed into map
	 * @return normalized cookie domain, or normalized URI host if the domain attribute is not present
	 */
	private String getCookieDomain(Map<String, String> parsedHeader, URI uri) {
		String domain = getHeaderIgnoreCase(parsedHeader, "domain");
		if (domain == null) {
			domain = uri.getHost();
		}
		return new DomainNormalizer().normalizeDomain(domain);
	}
	
	/**
	 * Checks whether a cookie domain attribute is the host itself or a parent domain of it.
	 */
	private boolean domainMatchesHost(String domain, String host) {
		String d = domain.trim().toLowerCase(Locale.US);
		while (d.startsWith(".")) {
			d = d.substring(1);
		}
		if (d.isEmpty()) {
			return true;
		}
		if (host == null) {
			return false;
		}
		String h = host.toLowerCase(Locale.US);
		return h.equals(d) || h.endsWith("." + d);
	}

	/**
	 * Returns the first key that matches case-insensitively. If keys differ only by case, HashMap
	 * iteration order decides which one wins.
	 */
	private String getHeaderIgnoreCase(Map<String, String> headers, String key) {
		String result = null;
		for (String obj : headers.keySet()) {
			if (obj.equalsIgnoreCase(key)) {
				result = headers.get(obj);
				break;
			}
		}
		return result;
	}

	/**
	 * Parses header into map
	 * @param header header
	 * @return map where keys are headers
	 */
	private Map<String, String> parseCookieHeader(String header) {
		// Keys before "=" are trimmed, but values keep their whitespace. A part without "=" is
		// stored untrimmed with a null value, so " Secure" keeps its leading space. A repeated key
		// keeps the last value. Example: "a=1; Domain=x" gives {a="1", Domain="x"}.
		String[] parts = header.split(";");
		Map<String, String> res = new HashMap<String, String>();
		for (String part : parts) {
			String value = null;
			String key = null;
			int index = part.indexOf("=");
			if(index >= 0) {
				key = part.substring(0, index).trim();
				value = part.substring(index + 1, part.length());
			} else {
				key = part;
			}
			res.put(key, value);
		}
		return res;
	}
}
