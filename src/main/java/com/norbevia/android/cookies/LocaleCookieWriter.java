/*
 * Stores hp_locale and hp_pos cookies for a URI by giving the default CookieHandler a built
 * response-header map.
 */
package com.norbevia.android.cookies;

import com.norbevia.android.util.UrlEncoder;

import java.io.IOException;
import java.net.CookieHandler;
import java.net.URI;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Writes the locale and point-of-sale cookies into the default cookie handler.
 */
public final class LocaleCookieWriter {

    public static void writeLocaleAndPosCookies(URI uri, String pos, String acceptLanguage) throws IOException {
        final Map<String, List<String>> headers = new HashMap<String, List<String>>();
        final String host = UrlEncoder.urlEncode(uri.getHost());

        // Both cookies use the URL-encoded host as domain: pos "US" and language "en-US" give
        // "hp_locale=en-US; domain=host" and "hp_pos=US; domain=host", with the values not
        // encoded.
        List<String> cookieList = Arrays.asList(
                String.format("hp_locale=%s; domain=%s", acceptLanguage, host),
                String.format("hp_pos=%s; domain=%s", pos, host)
        );
        // put reads cookies from the "set-cookie" entry as if a server had sent them.
        headers.put("set-cookie", cookieList);
        CookieHandler.getDefault().put(uri, headers);
    }
}
