/*
 * Contract to sync cookies for a URI and read one named cookie.
 */
package com.norbevia.android.cookies;

import java.net.URISyntaxException;

public interface CookieStore {

    void syncCookies(String currentUri) throws URISyntaxException;

    String getCookieValue(CookieReader.CookieName cookie);

}
