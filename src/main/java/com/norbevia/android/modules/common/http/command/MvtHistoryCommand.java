/*
 * Response step that ignores the URL and body it receives. It reads the MVT history cookie stored
 * for the server URL in the default CookieHandler, and saves it through MvtCookieManager when it
 * is not blank. URL and cookie-read errors are only logged and are not rethrown.
 */
package com.norbevia.android.modules.common.http.command;

import com.norbevia.android.logging.Logger;
import com.norbevia.android.modules.common.http.error.CommandException;
import com.norbevia.android.cookies.CookieReader;
import com.norbevia.android.urls.MvtCookieManager;
import com.norbevia.android.util.UrlUtils;
import com.norbevia.android.util.ValueChecks;

import java.io.IOException;
import java.net.CookieHandler;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;

public class MvtHistoryCommand implements CommandStep {
    @Override
    public void execute(String url, String body) throws CommandException {
        try {
            // The cookie is looked up for the configured server URL, not for the request URL
            // passed in.
            URL siteUrl = new URL(UrlUtils.serverUrl());
            String mvtHistory = CookieReader.getCookieValue(siteUrl.toURI(), CookieReader.CookieName.MVT_HISTORY.getValue(), CookieHandler.getDefault());

            // A blank or missing cookie skips the save, so any history saved earlier stays as it
            // was.
            if (ValueChecks.isNotBlankText(mvtHistory)) {
                MvtCookieManager.saveMvtHistory(mvtHistory);
            }
        } catch (MalformedURLException e) {
            Logger.debug("MVTHistorySerializationCommand", "Cannot retreive mvthistory because of wrong URL name...");
        } catch (IOException e) {
            Logger.error("MVTHistorySerializationCommand", "Cannot retreive mvthistory because of CookieExtractor...");
        } catch (URISyntaxException e) {
            Logger.error("MVTHistorySerializationCommand", "Cannot retreive mvthistory because of wrong URL name...");
        }
    }
}
