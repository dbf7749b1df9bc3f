package com.norbevia.android.modules.destination.fetch;

import android.util.Pair;

import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.logging.Logger;
import com.norbevia.android.modules.common.http.JsonHttpClient;
import com.norbevia.android.modules.common.http.error.CommandException;
import com.norbevia.android.modules.common.model.locale.POS;
import com.norbevia.android.modules.common.resolver.ValueResolver;
import com.norbevia.android.modules.destination.model.search.DestinationSearchRequest;
import com.norbevia.android.modules.destination.model.search.DestinationSearchResult;
import com.norbevia.android.modules.destination.url.DestinationSearchUrlBuilder;
import com.norbevia.android.modules.locale.pos.PosManager;
import com.norbevia.android.util.ValueChecks;

import java.io.IOException;
import java.net.URISyntaxException;

/**
 * Fetches destination search results for one destination. Call setDestinationId before fetch or
 * fetchFromCache; the full request URL is both the request target and the cache key.
 */
public class DestinationSearchFetcher extends JsonHttpClient {

    private static final String TAG = DestinationSearchFetcher.class.getSimpleName();

    private String searchUrl;
    private ValueResolver<DestinationSearchRequest> urlBuilder = new DestinationSearchUrlBuilder();
    private long destinationId;

    /**
     * Sets the destination identifier of the searched destination
     * @param destinationId destination identifier.
     * @return the configured fetcher.
     */
    public DestinationSearchFetcher setDestinationId(long destinationId) {
        this.destinationId = destinationId;
        // The URL is rebuilt here with the pending POS as it is at this moment. A later POS change
        // only takes effect after setDestinationId is called again.
        buildUrl();
        return this;
    }

    /**
     * Calls the destination search service and returns the result wrapped to
     * {@link com.norbevia.android.modules.destination.model.search.DestinationSearchResult}. The service response is also
     * stored to the cache.
     * @return the returned result or an empty result if any error occurred during the processing.
     */
    public DestinationSearchResult fetch() {
        // Zero marks "no destination set", so a destination id of 0 can never be fetched.
        if (destinationId == 0) {
            throw new IllegalStateException("Not initialized yet!");
        }

        // This empty result is returned when the response is blank or any of the caught exceptions
        // occurs.
        DestinationSearchResult fetchedResult = new DestinationSearchResult();
        try {
            final String response = get(searchUrl);
            if (ValueChecks.isNotBlankText(response)) {
                // The raw body is cached before parsing, keyed by the full URL, so entries are
                // kept apart by locale, destination and POS.
                getCacheStorage().putResponse(searchUrl, response);
                fetchedResult = getCookieStore().parse(response, DestinationSearchResult.class);
            }
        } catch (IOException e) {
            Logger.errorWithThrowable(TAG, "Unexpected error while calling %s", e, searchUrl);
        } catch (URISyntaxException e) {
            Logger.errorWithThrowable(TAG, "Invalid URL: %s", e, searchUrl);
        } catch (IllegalStateException e) {
            Logger.errorWithThrowable(TAG, "IllegalStateException!", e);
        } catch (CommandException e) {
            Logger.errorWithThrowable(TAG, "Version not supported!", e);
        }
        return fetchedResult;
    }

    /**
     * Searches the {@link com.norbevia.android.modules.destination.model.search.DestinationSearchResult} object in the
     * cache.
     * This cached object will be returned with attached cache timestamp.
     * @return The persisted result with cache timestamp or an empty result if there is no such result
     * in cache.
     */
    public DestinationSearchResult fetchFromCache() {
        if (destinationId == 0) {
            throw new IllegalStateException("Not initialized yet!");
        }

        // Uses the same URL key as fetch. The first element is the raw body and the second is the
        // cache timestamp.
        final Pair<String, Long> cached = getCacheStorage().getResponse(searchUrl);
        DestinationSearchResult destinationSearchResult = new DestinationSearchResult();
        if (ValueChecks.isNotNull(cached)) {
            destinationSearchResult = getCookieStore().parse(cached.first, DestinationSearchResult.class);
            destinationSearchResult.setCacheTimestamp(cached.second);
        }
        // Set even when nothing is cached, so a cache miss gives an empty result marked as coming
        // from the cache.
        destinationSearchResult.setFromCache(true);
        return destinationSearchResult;
    }

    private void buildUrl() {
        final String basePath = AppConfig.getString(ConfigKey.MAS_BASE_URL);
        searchUrl = urlBuilder.resolve(basePath, buildRequest());
    }

    private DestinationSearchRequest buildRequest() {
        DestinationSearchRequest request = new DestinationSearchRequest();
        // Uses the pending POS, not the active one.
        final POS pos = PosManager.getInstance().getPendingPos();
        request.setLocale(pos.getHcomLocale());
        request.setDestinationId(destinationId);
        request.setPosId(pos.getPosName());
        return request;
    }

}
