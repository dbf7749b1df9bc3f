package com.norbevia.android.modules.recentsearches.loader;

import android.util.Pair;

import com.norbevia.android.appinfo.AppContextHolder;
import com.norbevia.android.appinfo.DeviceIdProvider;
import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.logging.Logger;
import com.norbevia.android.modules.common.http.JsonHttpClient;
import com.norbevia.android.modules.common.http.error.CommandException;
import com.norbevia.android.modules.common.model.user.dao.UserContextBean;
import com.norbevia.android.modules.common.resolver.ValueResolver;
import com.norbevia.android.modules.locale.pos.PosManager;
import com.norbevia.android.modules.recentsearches.model.RecentSearch;
import com.norbevia.android.modules.recentsearches.model.RecentSearchesRequest;
import com.norbevia.android.modules.recentsearches.model.RecentSearchesResult;
import com.norbevia.android.modules.recentsearches.url.RecentSearchUrlBuilder;
import com.norbevia.android.storage.UserSessionManager;
import com.norbevia.android.util.DateUtils;
import com.norbevia.android.util.ValueChecks;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.Date;

/**
 * Loads recent searches from MAS, mapping them in {@link RecentSearchesResult} object.
 */
public class RecentSearchesLoader extends JsonHttpClient {

    private static final String TAG = RecentSearchesLoader.class.getSimpleName();

    private ValueResolver<RecentSearchesRequest> requestBuilder;

    private int numberOfSearches;

    /**
     * Constructs a loader capable of getting a list of recent searches
     * from MAS. It is possible to specify the number of searches to come
     * back in the result.
     * <p/>
     *
     * @param numberOfSearches the maximum number of searches we want from MAS
     */
    public RecentSearchesLoader(int numberOfSearches) {
        requestBuilder = new RecentSearchUrlBuilder();
        this.numberOfSearches = numberOfSearches;
    }

    /**
     * Defaults to 5 searches.
     */
    public RecentSearchesLoader() {
        this(5);
    }

    /**
     * Calls MAS and builds a result object from the returned JSON, if any. When available, it also caches the latest (valid) result.
     *
     * @return {@link RecentSearchesResult} object wrapping the parsed JSON response
     */
    public RecentSearchesResult fetchRecentSearches() {
        RecentSearchesRequest request = buildRequest();
        String baseUrl = AppConfig.getString(ConfigKey.MAS_BASE_URL);
        String url = requestBuilder.resolve(baseUrl, request);

        // Starts empty so that a blank response or any caught exception still returns a result
        // object and not null.
        RecentSearchesResult result = new RecentSearchesResult();
        // Failures are only logged, never rethrown; the caller cannot tell a failed call from an
        // empty history.
        try {
            String json = this.get(url);
            if (ValueChecks.isNotBlankText(json)) {
                // The raw JSON is cached before parsing, keyed per guid; loadCachedRecentSearches
                // parses the same text again.
                getCacheStorage().putResponse(getCacheKey(), json);
                result = getCookieStore().parse(json, RecentSearchesResult.class);
            }
        } catch (IOException ex) {
            Logger.errorWithThrowable(TAG, "Unexpected error while calling %s", ex, url);
        } catch (URISyntaxException ex) {
            Logger.errorWithThrowable(TAG, "Invalid URL: %s", ex, url);
        } catch (IllegalStateException e) {
            Logger.errorWithThrowable(TAG, "IllegalStateException!", e);
        } catch (CommandException e) {
            Logger.errorWithThrowable(TAG, "Version not supported!", e);
        }
        // Runs on every path, including after a caught error, so each returned search has non-null
        // dates that went through getGmtCutoff.
        normalizeDates(result);
        return result;
    }

    private void normalizeDates(RecentSearchesResult result) {
        if (ValueChecks.isNotEmptyCollection(result.getRecentSearches())) {
            for (RecentSearch recentSearch : result.getRecentSearches()) {
                // check-in date - default to today's date
                if (ValueChecks.isNull(recentSearch.getCheckinDate())) {
                    recentSearch.setCheckinDate(DateUtils.getStartOfToday());
                }
                // check-out date - default to tomorrow's date
                if (ValueChecks.isNull(recentSearch.getCheckoutDate())) {
                    recentSearch.setCheckoutDate(DateUtils.getStartOfTomorrow());
                }
                // The defaults above must be applied first, because these lines dereference both
                // dates.
                recentSearch.setCheckinDate(new Date(DateUtils.getGmtCutoff(recentSearch.getCheckinDate().getTime())));
                recentSearch.setCheckoutDate(new Date(DateUtils.getGmtCutoff(recentSearch.getCheckoutDate().getTime())));
            }
        }
    }

    /**
     * Returns the cached recent searches result, if any.
     *
     * @return {@link RecentSearchesResult} object wrapping the parsed JSON response
     */
    public RecentSearchesResult loadCachedRecentSearches() {
        Pair<String, Long> cacheData = getCacheStorage().getResponse(getCacheKey());
        RecentSearchesResult cachedResult = new RecentSearchesResult();
        if (ValueChecks.isNotNull(cacheData)) {
            cachedResult = getCookieStore().parse(cacheData.first, RecentSearchesResult.class);
            cachedResult.setCacheTimestamp(cacheData.second);
        }
        // Flagged as cached even when nothing was stored; in that case no cache timestamp is set.
        cachedResult.setFromCache(true);
        return cachedResult;
    }

    private RecentSearchesRequest buildRequest() {
        RecentSearchesRequest request = new RecentSearchesRequest();
        // Zero or negative counts fall back to 5, the same as the no-arg constructor, so 0 or -3
        // both request 5 searches.
        request.setNumberOfSearches(numberOfSearches > 0 ? numberOfSearches : 5);
        request.setAccountId(getAccountId());
        request.setGuid(getGuid());
        request.setLocale(PosManager.getInstance().getPendingPos().getHcomLocale());
        return request;
    }

    /**
     * Null when no user is stored; the URL builder then leaves out the account part.
     */
    private String getAccountId() {
        UserContextBean user = UserSessionManager.getInstance().getStoredUser(AppContextHolder.getApplication());
        String accountId = null;
        if (user != null) {
            accountId = user.getAccountNumber();
        }
        return accountId;
    }

    private String getGuid() {
        String accountId = getAccountId();
        String deviceId = DeviceIdProvider.getInstance().getDeviceIdWithAccount(AppContextHolder.getApplication());
        // if no user then keep only the part before the colon
        if (ValueChecks.isBlankText(accountId) && deviceId.contains(":")) {
            deviceId = deviceId.substring(0, deviceId.indexOf(":"));
        }
        return deviceId;
    }

    private String getCacheKey() {
        return String.format("RECENT_SEARCH_%1$s", getGuid());
    }
}
