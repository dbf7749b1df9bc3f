/*
 * Builds the destination search URL by filling the configured DESTINATION_SEARCH_URL format with
 * locale, destination id and POS id, in that order, and prefixing the base path. The base path is
 * joined by plain concatenation, so the two parts must fit together without an added separator.
 */
package com.norbevia.android.modules.destination.url;

import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.modules.common.resolver.ValueResolver;
import com.norbevia.android.modules.destination.model.search.DestinationSearchRequest;

public class DestinationSearchUrlBuilder implements ValueResolver<DestinationSearchRequest> {

    @Override
    public String resolve(String basePath, DestinationSearchRequest params) {
        return basePath + String.format(AppConfig.getString(ConfigKey.DESTINATION_SEARCH_URL),
                params.getLocale(),
                Long.toString(params.getDestinationId()),
                params.getPosId());
    }

}
