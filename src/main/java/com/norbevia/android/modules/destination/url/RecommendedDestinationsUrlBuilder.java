/*
 * Builds the recommendation URL: the configured format receives the brand id, the fixed value
 * "landing", POS id, locale and GUID as positional arguments, then optional parameters are
 * appended and the base path is prefixed.
 */
package com.norbevia.android.modules.destination.url;

import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.modules.common.resolver.ValueResolver;
import com.norbevia.android.modules.destination.model.recommendation.RecommendedDestinationsRequest;
import com.norbevia.android.util.ValueChecks;

public class RecommendedDestinationsUrlBuilder implements ValueResolver<RecommendedDestinationsRequest> {

    @Override
    public String resolve(String basePath, RecommendedDestinationsRequest params) {
        // get mas id
        final String masId = AppConfig.getString(ConfigKey.BRAND_MAS_ID);

        // build the url with the mandatory parameters
        String url = String.format(AppConfig.getString(ConfigKey.DESTINATION_RECOMMENDATION_BASE_URL),
                masId, "landing", params.getPosId(), params.getLocale(), params.getGuid());

        // append the dossier id (if any)
        if (ValueChecks.isNotBlankText(params.getDossierId())) {
            // Skipped when the dossier id is null or blank, which is the case for signed-out users
            // in RecommendedDestinationsFetcher.
            url += "&dossierId=" + params.getDossierId();
        }

        // append the position (if any)
        if (ValueChecks.isNotNull(params.getPosition())) {
            // Latitude and longitude are added only together, and only when the caller passed a
            // position; a null position leaves both out.
            url += "&lat=" + params.getPosition().getLat();
            url += "&lon=" + params.getPosition().getLng();
        }

        return basePath + url;
    }

}
