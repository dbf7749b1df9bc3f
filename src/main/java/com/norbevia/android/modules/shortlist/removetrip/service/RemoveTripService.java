/*
 * Deletes one saved trip. The URL comes from RemoveTripUrlBuilder and the configured shortlist
 * base URL, a DELETE is sent with an empty body, and the reply is parsed into RequestParams. It
 * overrides three BaseHttpClient hooks: both listener registrations do nothing, and the redirect
 * check always answers false.
 */
package com.norbevia.android.modules.shortlist.removetrip.service;

import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.logging.Logger;
import com.norbevia.android.modules.common.http.BaseHttpClient;
import com.norbevia.android.modules.common.http.HttpMethod;
import com.norbevia.android.modules.common.http.RequestParams;
import com.norbevia.android.modules.common.http.error.CommandException;
import com.norbevia.android.modules.shortlist.removetrip.model.RemoveTripRequest;
import com.norbevia.android.modules.shortlist.removetrip.url.RemoveTripUrlBuilder;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URISyntaxException;

/**
 * Http Client for RemoveTrip api call
 */
public class RemoveTripService extends BaseHttpClient {

    private static final String TAG = RemoveTripService.class.getSimpleName();

    /**
     * As in GetShortlistService, the four caught exception types are logged and leave the freshly
     * built, empty RequestParams as the result. The URL is built outside the try, so builder
     * failures propagate.
     */
    public RequestParams removeTrip(final RemoveTripRequest
                                                  params) {
        final String url = new RemoveTripUrlBuilder().resolve(AppConfig.getString(ConfigKey.SHORTLIST_BASE_URL), params);
        Logger.debugFormatted(TAG, "Remove Trip url: %s", url);
        RequestParams requestParams = new RequestParams();
        try {
            // The empty string is passed as the request body, so the DELETE carries no payload.
            final String strResult = request(url, "", HttpMethod.DELETE);
            Logger.debugFormatted(TAG, "Remove Trip result: %s", strResult);
            requestParams = getCookieStore().parse(strResult, RequestParams.class);
        } catch (IOException e) {
            Logger.errorWithThrowable(TAG, "Unexpected error while calling Remove Trip %s", e, new Object[]{url});
        } catch (URISyntaxException e) {
            Logger.errorWithThrowable(TAG, "Invalid URL: %s", e, new Object[]{url});
        } catch (IllegalStateException e) {
            Logger.errorWithThrowable(TAG, "IllegalStateException!", e, new Object[0]);
        } catch (CommandException e) {
            Logger.errorWithThrowable(TAG, "Version not supported!", e, new Object[0]);
        }
        return requestParams;
    }

    @Override
    protected void registerRequestListeners() {
        // do nothing
    }

    @Override
    protected void registerResponseListeners() {
        // do nothing
    }

    /**
     * Returns false for every connection without reading it.
     */
    @Override
    protected boolean isRedirect(HttpURLConnection connection) throws IOException {
        return false;
    }
}
