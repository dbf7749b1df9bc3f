/*
 * Fetches destination recommendations for the current POS, device and stored account, optionally
 * near a geolocation, and caches the raw JSON under a per-account key. fetch builds the request,
 * resolves the URL against the configured base URL, GETs it, stores non-blank responses and parses
 * them; caught errors are logged and give an empty result. fetchFromCache reads the same key back,
 * so each account's cached recommendations stay separate. Both methods derive the key from the
 * stored user at call time, so a sign-in or sign-out between them changes which entry is read.
 */
package com.norbevia.android.modules.destination.fetch;

import android.util.MalformedJsonException;
import android.util.Pair;

import com.norbevia.android.appinfo.AppContextHolder;
import com.norbevia.android.appinfo.DeviceIdProvider;
import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.logging.Logger;
import com.norbevia.android.modules.common.http.JsonHttpClient;
import com.norbevia.android.modules.common.http.error.CommandException;
import com.norbevia.android.modules.common.model.geolocation.Geolocation;
import com.norbevia.android.modules.common.model.locale.POS;
import com.norbevia.android.modules.common.model.user.dao.UserContextBean;
import com.norbevia.android.modules.common.resolver.ValueResolver;
import com.norbevia.android.modules.destination.model.recommendation.RecommendedDestinationsRequest;
import com.norbevia.android.modules.destination.model.recommendation.RecommendedDestinationsResult;
import com.norbevia.android.modules.destination.url.RecommendedDestinationsUrlBuilder;
import com.norbevia.android.modules.locale.pos.PosManager;
import com.norbevia.android.storage.UserSessionManager;
import com.norbevia.android.util.ValueChecks;

import java.io.IOException;
import java.net.URISyntaxException;

public class RecommendedDestinationsFetcher extends JsonHttpClient {

    private static final String TAG = RecommendedDestinationsFetcher.class.getSimpleName();

    private ValueResolver<RecommendedDestinationsRequest> urlBuilder = new RecommendedDestinationsUrlBuilder();

    /**
     * Calls the destination recommendation service and returns the result wrapped to
     * {@link RecommendedDestinationsResult}. The service response is also stored to the cache.
     * @param position the geo location sent with the request
     * @return The returned result, or an empty result if any error occurs during the processing
     */
    public RecommendedDestinationsResult fetch(Geolocation position) {
        // Starts as an empty result so a blank response or any caught failure returns an empty
        // object rather than null.
        RecommendedDestinationsResult fetchedResult = new RecommendedDestinationsResult();
        RecommendedDestinationsRequest request = buildRequest(position);
        final String basePath = AppConfig.getString(ConfigKey.MAS_BASE_URL);
        final String url = urlBuilder.resolve(basePath, request);
        try {
            final String response = get(url);
            if (ValueChecks.isNotBlankText(response)) {
                // Keyed by account rather than by URL, so a fetch with a different position
                // overwrites the same cache entry.
                getCacheStorage().putResponse(getCacheKey(), response);
                fetchedResult = getCookieStore().parse(response, RecommendedDestinationsResult.class);
                // Stamped with the current time so a fresh result carries a timestamp just like
                // one restored by fetchFromCache.
                fetchedResult.setCacheTimestamp(System.currentTimeMillis());
            }
        } catch (MalformedJsonException e) {
            // android.util.MalformedJsonException extends IOException, so this catch must precede
            // the IOException one or it would not compile.
            Logger.errorWithThrowable(TAG, "Malformad JSON response!", e, url);
        } catch (IOException e) {
            Logger.errorWithThrowable(TAG, "Unexpected error while calling %s", e, url);
        } catch (URISyntaxException e) {
            Logger.errorWithThrowable(TAG, "Invalid URL: %s", e, url);
        } catch (IllegalStateException e) {
            Logger.errorWithThrowable(TAG, "IllegalStateException!", e);
        } catch (CommandException e) {
            Logger.errorWithThrowable(TAG, "Version not supported!", e);
        }
        return fetchedResult;
    }

    /**
     * Returns the cached JSON parsed with its stored timestamp, or an empty result when nothing is
     * cached; it is flagged as from-cache in both cases, so callers cannot tell a hit from a miss
     * by that flag alone.
     */
    public RecommendedDestinationsResult fetchFromCache() {
        final Pair<String, Long> cached = getCacheStorage().getResponse(getCacheKey());
        RecommendedDestinationsResult result = new RecommendedDestinationsResult();
        if (ValueChecks.isNotNull(cached)) {
            result = getCookieStore().parse(cached.first, RecommendedDestinationsResult.class);
            result.setCacheTimestamp(cached.second);
        }
        result.setFromCache(true);
        return result;
    }

    private RecommendedDestinationsRequest buildRequest(Geolocation position) {
        RecommendedDestinationsRequest request = new RecommendedDestinationsRequest();
        final POS pos = PosManager.getInstance().getPendingPos();
        request.setLocale(pos.getHcomLocale());
        request.setPosId(pos.getPosName());
        // The GUID combines the device id with the account, taken from the application context.
        request.setGuid(DeviceIdProvider.getInstance().getDeviceIdWithAccount(AppContextHolder.getApplication()));
        // Null when signed out; the URL builder then leaves out the dossierId parameter.
        request.setDossierId(getAccountNumber());
        request.setPosition(position);
        return request;
    }

    /**
     * Null when no user is stored; a stored user without an account number also yields null.
     */
    private String getAccountNumber() {
        final UserContextBean storedUser = UserSessionManager.getInstance().getStoredUser(AppContextHolder.getApplication());
        return storedUser != null ? storedUser.getAccountNumber() : null;
    }

    /**
     * Example: account number "123" gives "RECOMMENDED_DESTINATION_123"; signed out or a blank
     * account number gives "RECOMMENDED_DESTINATION".
     */
    private String getCacheKey() {
        final String accountNumber = getAccountNumber();
        return ValueChecks.isNotBlankText(accountNumber) ?
                "RECOMMENDED_DESTINATION_" + accountNumber :
                "RECOMMENDED_DESTINATION";
    }

}
