/*
 * Builds the recent-searches URL by filling the configured path template and putting the given
 * base URL in front of it.
 */
package com.norbevia.android.modules.recentsearches.url;

import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.modules.common.resolver.ValueResolver;
import com.norbevia.android.modules.recentsearches.model.RecentSearchesRequest;
import com.norbevia.android.util.ValueChecks;

public class RecentSearchUrlBuilder implements ValueResolver<RecentSearchesRequest> {

    @Override
    public String resolve(String baseUrl, RecentSearchesRequest model) {
        // The configured template receives locale, number of searches and guid as its first,
        // second and third format arguments, so its placeholders must follow that order.
        String recentSearchesUrl = String.format(AppConfig.getString(ConfigKey.RECENT_SEARCHES_BASE_URL),
                                                        model.getLocale(),
                                                        model.getNumberOfSearches(),
                                                        model.getGuid());

        // if there is account id
        String accountId = model.getAccountId();
        // The account extension is added only for a non-blank account id, so requests with no
        // account identify the caller by guid alone.
        if (ValueChecks.isNotBlankText(accountId)) {
            recentSearchesUrl += String.format(AppConfig.getString(ConfigKey.RECENT_SEARCHES_ACCOUNTID_EXTENSION_URL), accountId);
        }
        return baseUrl + recentSearchesUrl;
    }
}
