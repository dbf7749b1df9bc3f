/*
 * Builds the get-shortlist URL by filling a configured format template and appending it to the
 * base URL. The template is filled in order with the user id, the fixed strings "50", "100" and
 * "DESC", and the locale.
 */
package com.norbevia.android.modules.shortlist.getshortlist.url;

import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.modules.common.resolver.ValueResolver;
import com.norbevia.android.modules.shortlist.getshortlist.model.ShortListRequest;

public class GetShortlistUrlBuilder implements ValueResolver<ShortListRequest> {

    @Override
    public String resolve(String baseUrl, ShortListRequest params) {

        return baseUrl + String.format(
                AppConfig.getString(ConfigKey.GET_SHORTLIST_API_BASE_URL),
                params.getUserId(),
                "50",
                "100",
                "DESC",
                params.getLocale()
        );
    }

}
