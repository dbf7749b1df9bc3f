/*
 * Fetches a user's shortlist. The URL is built from the configured shortlist base URL and the
 * request, fetched by GET, and the body is parsed into a ShortListResult. Failures of the caught
 * kinds are logged and turned into an empty result instead of an exception.
 */
package com.norbevia.android.modules.shortlist.getshortlist.service;

import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.logging.Logger;
import com.norbevia.android.modules.common.http.JsonHttpClient;
import com.norbevia.android.modules.common.http.error.CommandException;
import com.norbevia.android.modules.shortlist.getshortlist.model.ShortListRequest;
import com.norbevia.android.modules.shortlist.getshortlist.model.ShortListResult;
import com.norbevia.android.modules.shortlist.getshortlist.url.GetShortlistUrlBuilder;

import java.io.IOException;
import java.net.URISyntaxException;

/**
 * Http Client for GetShortlist api call
 */
public class GetShortlistService extends JsonHttpClient {

    private static final String TAG = GetShortlistService.class.getSimpleName();

    /**
     * Does not return null on the handled paths: on IOException, URISyntaxException,
     * IllegalStateException or CommandException the caller gets a ShortListResult whose trip list
     * is null. The URL is built before the try, so a failure in the builder propagates to the
     * caller.
     */
    public ShortListResult fetchShortList(final ShortListRequest
                                                  params) {
        // The full URL is logged at debug level, including the user id and locale that the builder
        // inserts.
        final String url = new GetShortlistUrlBuilder().resolve(AppConfig.getString(ConfigKey.SHORTLIST_BASE_URL), params);
        Logger.debugFormatted(TAG, "GetShortlist url: %s", url);
        ShortListResult shortListResult = new ShortListResult();
        try {
            final String strResult = get(url);
            Logger.debugFormatted(TAG, "GetShortlist result: %s", strResult);
            // The default result is replaced only if get and fromJson both return without
            // throwing. Any other runtime exception propagates to the caller.
            shortListResult = getCookieStore().parse(strResult, ShortListResult.class);
        } catch (IOException e) {
            Logger.errorWithThrowable(TAG, "Unexpected error while calling getshortlist %s", e, new Object[]{url});
        } catch (URISyntaxException e) {
            Logger.errorWithThrowable(TAG, "Invalid URL: %s", e, new Object[]{url});
        } catch (IllegalStateException e) {
            Logger.errorWithThrowable(TAG, "IllegalStateException!", e, new Object[0]);
        } catch (CommandException e) {
            Logger.errorWithThrowable(TAG, "Version not supported!", e, new Object[0]);
        }
        return shortListResult;
    }

}
