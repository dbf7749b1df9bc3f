/*
 * Appends the list-style filter selections of a search request to the prior query text in a fixed
 * order: landmark, neighbourhoods, distance, accommodation types, amenities and themes. Each
 * helper writes one key=id pair per checked item and repeats the key for multi-select lists. It
 * inserts '&' only when the builder already holds text. Unchecked items, lists that fail the
 * non-empty check, and a null landmark or distance contribute nothing.
 */
package com.norbevia.android.modules.search.query;

import com.norbevia.android.modules.search.model.HotelSearchRequestParams;
import com.norbevia.android.modules.search.model.LandmarkDistanceFilterItem;
import com.norbevia.android.modules.search.model.SimpleFilterItem;
import com.norbevia.android.modules.search.model.ThemeFilterItem;
import com.norbevia.android.util.ValueChecks;
import com.norbevia.android.modules.common.resolver.ValueResolver;

import java.util.List;

public class ListFilterQuery implements ValueResolver<HotelSearchRequestParams> {

    @Override
    public String resolve(String previousNodeValue, HotelSearchRequestParams value) {
        StringBuilder builder = new StringBuilder();
        if (!ValueChecks.isBlankText(previousNodeValue)) {
            builder.append(previousNodeValue);
        }

        // A null request leaves just the prior text, and the order of the helper calls sets the
        // order of the pairs in the output.
        if (value != null) {
            appendLandmark(builder, value.getFilters().getLandmark());
            appendNeighbourhoods(builder, value.getFilters().getNeighbourhoods());
            appendDistance(builder, value.getFilters().getDistance());
            appendAccommodationTypes(builder, value.getFilters().getAccomodationTypes());
            appendAmenities(builder, value.getFilters().getAmenities());
            appendThemes(builder, value.getFilters().getThemesTypes());
        }

        return builder.toString();
    }

    /**
     * Distance is written only when the item is marked selected, and its value is appended as-is;
     * for example, value 5 gives dst=5.
     */
    private void appendDistance(StringBuilder builder, LandmarkDistanceFilterItem distance) {
        if (ValueChecks.isNotNull(distance) && distance.getSelected()) {
            String separator = (builder.length() > 0 ? "&" : "");
            builder.append(separator).append("dst=").append(distance.getValue());
        }
    }

    /**
     * Neighbourhoods 3 and 8, both checked, give nids=3&nids=8. The separator is recomputed for
     * each item, so the first pair in an empty builder has no '&'.
     */
    private void appendNeighbourhoods (StringBuilder builder, List<SimpleFilterItem> neighbourhoods) {
        if (ValueChecks.isNotEmptyCollection(neighbourhoods)) {
            for (SimpleFilterItem neighbourhood : neighbourhoods) {
                if (neighbourhood.getChecked()) {
                    String separator = (builder.length() > 0 ? "&" : "");
                    builder.append(separator).append("nids=").append(neighbourhood.getId());
                }
            }
        }
    }

    private void appendLandmark(StringBuilder builder, SimpleFilterItem landmark) {
        if (landmark != null && landmark.getChecked()) {
            String separator = (builder.length() > 0 ? "&" : "");
            builder.append(separator).append("lids=").append(landmark.getId());
        }
    }

    private void appendAccommodationTypes(StringBuilder builder, List<SimpleFilterItem> accommodationTypes) {
        if (ValueChecks.isNotEmptyCollection(accommodationTypes)) {
            for (SimpleFilterItem accommodationType : accommodationTypes) {
                if (accommodationType.getChecked()) {
                    String separator = (builder.length() > 0 ? "&" : "");
                    builder.append(separator).append("ptid=").append(accommodationType.getId());
                }
            }
        }
    }

    private void appendAmenities(StringBuilder builder, List<SimpleFilterItem> amenities) {
        if (ValueChecks.isNotEmptyCollection(amenities)) {
            for (SimpleFilterItem amenity : amenities) {
                if (amenity.getChecked()) {
                    String separator = (builder.length() > 0 ? "&" : "");
                    builder.append(separator).append("aid=").append(amenity.getId());
                }
            }
        }
    }

    /**
     * Each checked theme uses key ted= when getTheme() is exactly Boolean.TRUE and tid= otherwise,
     * null included. For example, checked theme 4 with theme true and checked theme 9 with theme
     * false give ted=4&tid=9.
     */
    private void appendThemes(StringBuilder builder, List<ThemeFilterItem> themes) {
        if (ValueChecks.isNotEmptyCollection(themes)) {
            for (ThemeFilterItem theme : themes) {
                if (theme.getChecked()) {
                    String separator = (builder.length() > 0 ? "&" : "");
                    String paramName = Boolean.TRUE.equals(theme.getTheme()) ? "ted=" : "tid=";
                    builder.append(separator).append(paramName).append(theme.getId());
                }
            }
        }
    }

}
