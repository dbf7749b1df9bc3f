package com.norbevia.android.modules.loyalty.rewards;

import android.util.Pair;

import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.appinfo.AppContextHolder;
import com.norbevia.android.modules.common.http.HttpMethod;
import com.norbevia.android.modules.common.http.RedirectingRequest;
import com.norbevia.android.modules.common.http.error.CommandException;
import com.norbevia.android.modules.common.model.response.ResponseErrors;
import com.norbevia.android.modules.common.model.response.ViewType;
import com.norbevia.android.modules.common.model.user.dao.UserContextBean;
import com.norbevia.android.modules.loyalty.model.HotelsRewardsResult;
import com.norbevia.android.storage.UserSessionManager;
import com.norbevia.android.util.UrlUtils;
import com.norbevia.android.util.ValueChecks;

import java.io.IOException;
import java.net.URISyntaxException;

/**
 * Retrieves the Hotels Rewards status for the stored user.
 */
public class HotelsRewardsService extends RedirectingRequest {

    public HotelsRewardsService() {
    }

    /**
     * Gets the HotelsRewards status for given user.
     *
     * @param forceClientRefresh Passed on to the request; not used.
     * @return HotelsRewards result. Not {@code null}.
     * @throws CommandException
     */
    public HotelsRewardsResult fetchWelcomeRewards(boolean forceClientRefresh) throws CommandException {
        String brandRewardsUrl = UrlUtils.secureServerUrl() + AppConfig.getString(ConfigKey.WELCOME_REWARDS_URL);
        return requestRewards(brandRewardsUrl, forceClientRefresh);
    }

    /**
     * Gets cached rewards result for current user.
     *
     * @return HotelsRewardsResult
     */
    public HotelsRewardsResult getCachedRewards() {
        // Each cache entry pairs the raw JSON with a timestamp. A missing or unparsable entry
        // yields an empty result that is still marked as from cache.
        Pair<String, Long> cache = getCacheStorage().getResponse(buildCacheKey());
        HotelsRewardsResult result = new HotelsRewardsResult();

        if (ValueChecks.isNotNull(cache)) {
            HotelsRewardsResult cachedResult = getCookieStore().parse(cache.first, HotelsRewardsResult.class);
            if (cachedResult != null) {
                result = cachedResult;
                result.setCacheTimestamp(cache.second);
            }
        }

        // Set on every path, including when nothing was cached, so callers can tell this result
        // apart from a live fetch.
        result.setFromCache(true);
        return result;
    }

    /**
     * Queries Hotels Rewards API.
     *
     * @param url               The service url
     * @param forceClientUpdate Not used.
     * @return HotelsRewardsResult
     * @throws CommandException
     */
    private HotelsRewardsResult requestRewards(String url, boolean forceClientUpdate) throws CommandException {
        HotelsRewardsResult result;

        try {
            result = parseRewards(request(url, null, HttpMethod.GET));
        } catch (IOException e) {
            result = new HotelsRewardsResult();
            result.setErrors(new ResponseErrors());
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }

        return result;
    }

    /**
     * Parses JSON response from Hotels Rewards API. Stores the response at client cache.
     *
     * @param response The response received from the API.
     * @return The parsed result. Not {@code null}.
     */
    private HotelsRewardsResult parseRewards(String response) {
        // The raw response is cached before parsing, so a response that later fails to parse is
        // still stored.
        if (ValueChecks.isNotBlankText(response)) {
            // Caches the response so it can be read back later.
            getCacheStorage().putResponse(buildCacheKey(), response);
        }

        HotelsRewardsResult result = getCookieStore().parse(response, HotelsRewardsResult.class);

        if (result == null) {
            result = new HotelsRewardsResult();
            result.setErrors(new ResponseErrors());
        } else if (result.getViewType() == ViewType.ERROR && ValueChecks.isEmptyCollection(result.getErrors())) {
            result.setErrors(new ResponseErrors());
        }

        return result;
    }

    /**
     * @return The AccountNumber of the stored user or null if there is no stored user.
     */
    private String getAccountNumber() {
        final UserSessionManager sessionManager = UserSessionManager.getInstance();
        UserContextBean bean = sessionManager.getStoredUser(AppContextHolder.getApplication());
        return bean != null ? bean.getAccountNumber() : null;
    }

    private String buildCacheKey() {
        // The key is per account, for example "HOTEL_REWARDS_12345". With no stored user it
        // becomes "HOTEL_REWARDS_null", which every signed-out session shares.
        return String.format("HOTEL_REWARDS_%1$s", getAccountNumber());
    }
}
