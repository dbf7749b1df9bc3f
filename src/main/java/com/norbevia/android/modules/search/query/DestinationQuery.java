/*
 * Starts the hotel search query by writing, after any prior text, where to search, sort order,
 * check-in and check-out dates, view type, page and optional flags as '&'-joined pairs.
 * appendDestination chooses the location form and appendFlags adds the booleans. A separator
 * placed before the destination is rolled back if that block writes nothing. When there is no
 * prior text, a leading '&' is stripped at the end.
 */
package com.norbevia.android.modules.search.query;

import com.norbevia.android.modules.common.model.geolocation.Geolocation;
import com.norbevia.android.modules.search.model.DestinationParams;
import com.norbevia.android.modules.search.model.HotelSearchRequestParams;
import com.norbevia.android.util.UrlEncoder;
import com.norbevia.android.util.ValueChecks;
import com.norbevia.android.modules.common.resolver.ValueResolver;

public class DestinationQuery implements ValueResolver<HotelSearchRequestParams> {

    @Override
    public String resolve(String previousNodeValue, HotelSearchRequestParams value) {
        StringBuilder builder = new StringBuilder();
        if (!ValueChecks.isBlankText(previousNodeValue)) {
            builder.append(previousNodeValue);
        }
        if (value != null) {
            // These two marks let the '&' be removed again if the destination block adds nothing.
            int separatorStart = builder.length();
            builder.append(builder.length() > 0 ? "&" : "");
            int destinationStart = builder.length();

            if (value.getDestinationParams() != null) {
                appendDestination(builder, value.getDestinationParams());
                if (value.getDestinationParams().getHotelId() != null) {
                    builder.append("&hid=").append(value.getDestinationParams().getHotelId());
                }
            }
            // Without this rollback, prior text followed by an empty destination would keep a
            // dangling '&' before the next pair.
            if (builder.length() == destinationStart) {
                builder.setLength(separatorStart);
            }

            if (ValueChecks.isNotBlankText(value.getSortOrder())) {
                builder.append("&so=").append(UrlEncoder.urlEncode(value.getSortOrder()));
            }

            if (value.getDateParams() != null) {
                // %7C is the percent-encoded '|', so year Y and month M give ymCheckIn=Y%7CM.
                builder.append("&ymCheckIn=").append(value.getDateParams().getYearCheckIn()).append("%7C").
                        append(value.getDateParams().getMonthCheckIn());
                builder.append("&dayInMonthCheckIn=").append(value.getDateParams().getDayInMonthCheckIn());
                builder.append("&ymCheckOut=").append(value.getDateParams().getYearCheckOut()).append("%7C").
                        append(value.getDateParams().getMonthCheckOut());
                builder.append("&dayInMonthCheckOut=").append(value.getDateParams().getDayInMonthCheckOut());
            }

            builder.append("&vt=").append(value.getVt());

            if (value.getPn() != null) {
                builder.append("&pn=").append(value.getPn());
            }

            appendFlags(value.isFeaturedReviewEnabled(), value.isOverviewEnabled(), builder);

            if (value.isExcludeCds()) {
                builder.append("&excludecds=true");
            }
            // With no prior text, later pairs can leave a leading '&': a request with no
            // destination and view type LIST reads "&vt=LIST" here and "vt=LIST" after the strip.
            if (separatorStart == 0 && builder.length() > 0 && builder.charAt(0) == '&') {
                builder.deleteCharAt(0);
            }
        }
        return builder.toString();
    }

    /**
     * Picks one form by priority: first a non-blank resolved location. Otherwise, when not using
     * the current location, it writes the destination id, or the encoded name if the id is null.
     * Otherwise it writes the coordinates, or nothing when no location is set. No leading '&' is
     * written because resolve has already added it.
     */
    private void appendDestination(StringBuilder builder, DestinationParams destination) {
        if (ValueChecks.isNotNull(destination) && ValueChecks.isNotBlankText(destination.getResolvedLocation())) {
            builder.append("resolvedLocation=").append(UrlEncoder.urlEncode(destination.getResolvedLocation()));
        } else if (!destination.isUseCurrentLocation()) {
            if (destination.getDestinationId() != null) {
                builder.append("destinationId=").append(destination.getDestinationId());
            } else {
                builder.append("destinationName=").append(UrlEncoder.urlEncode(destination.getDestination()));
            }
        } else {
            if (ValueChecks.isNotNull(destination.getLocation())) {
                Geolocation location = destination.getLocation();
                builder.append("pointName=Android+Location&lat=").append(location.getLat());
                builder.append("&lon=").append(location.getLng());
            }
        }
    }

    private void appendFlags(boolean featuredReviewsEnabled, boolean overviewEnabled, StringBuilder builder) {
        if (featuredReviewsEnabled) {
            builder.append("&featuredReviewEnabled=true");
        }
        if (overviewEnabled) {
            builder.append("&overviewEnabled=true");
        }
    }
}
