/*
 * Default CookieStore: syncing passes the application context to CookieSync, and reading asks the
 * JVM-wide default CookieHandler for the server URL's cookies.
 */
package com.norbevia.android.cookies;

import com.norbevia.android.appinfo.AppContextHolder;
import com.norbevia.android.util.UrlUtils;

import java.io.IOException;
import java.net.CookieHandler;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;

public class DefaultCookieStore implements CookieStore {

    @Override
    public void syncCookies(String url) throws URISyntaxException {
        CookieSync.syncCookiesForUrl(AppContextHolder.getApplication(),url);
    }

    @Override
    public String getCookieValue(CookieReader.CookieName key) {
        String cookieValue = null;
        final CookieHandler cookieManager = CookieHandler.getDefault();
        try {
            // Always reads against the configured server URL, whatever URL was last synced; a bad
            // URL or an I/O failure leaves the value null.
            cookieValue = CookieReader.getCookieValue(new URL(UrlUtils.serverUrl()).toURI(), key.getValue(), cookieManager);
        } catch (URISyntaxException e) {
            // ignored, null is returned
        } catch (MalformedURLException e) {
            // ignored, null is returned
        } catch (IOException e) {
            // ignored, null is returned
        }
        return cookieValue;
    }
}
