/*
 * Reads one named cookie's value from what a java.net.CookieHandler returns for a URI, by scanning
 * the "cookie" header lines. CookieName holds the cookie names this package reads and writes.
 */
package com.norbevia.android.cookies;

import java.io.IOException;
import java.net.CookieHandler;
import java.net.URI;
import java.util.List;
import java.util.Map;

public final class CookieReader {
    public static String getCookieValue(URI uri, String cookieName, CookieHandler cookieHandler) throws IOException {
        // The handler answers with a header map keyed by header name, and the method parses it in
        // memory.
        final Map<String, List<String>> cookies = cookieHandler.get(uri, null);
        return findCookieValue(cookieName, cookies);
    }

    private static String findCookieValue(String cookieName, Map<String, List<String>> cookies) {
        String cookieValue = null;
        // Only the key "cookie" is looked at; when it is absent the method returns null.
        if (cookies.containsKey("cookie")) {
            final List<String> cookieList = cookies.get("cookie");
            for (String currentCookieSet : cookieList) {
                // One header line may carry several pairs: "a=1; guid=\"x\"" splits into "a=1" and
                // " guid=\"x\"", and each piece is trimmed below.
                final String[] currentCookies = currentCookieSet.split(";");
                for (String currentCookie : currentCookies) {
                    // Only the first "=" separates name and value: "k=a=b" gives "a=b". Names
                    // match in any case, and quotes are stripped from the value.
                    final String[] cookieKeyValue = currentCookie.trim().split("=", 2);
                    // Pieces without "=" are skipped. The break ends only the current header line,
                    // so a match in a later line replaces the value and the last line holding the
                    // name wins.
                    if (cookieKeyValue.length > 1 && cookieKeyValue[0].equalsIgnoreCase(cookieName)) {
                        cookieValue = cookieKeyValue[1].replace("\"", "").trim();
                        break;
                    }
                }
            }
        }

        return cookieValue;
    }

    /**
     * Each constant's value is the exact cookie name matched and written, e.g. SESSION_ID gives
     * "SESSID".
     */
    public enum CookieName {
        GUID("guid"),
        SESSION_ID("SESSID"),
        MVT_HISTORY("mvthistory"),
        NATIVE_APP("nativeApp"),
        USER("user"),
        AUTH_KEY("auth_key");


        private final String value;

        CookieName(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

}
