/*
 * Static helpers that check a trip's destination id and copy destination name and first image onto
 * a planner item.
 */
package com.norbevia.android.modules.planner.manager;

import com.norbevia.android.modules.destination.model.common.Image;
import com.norbevia.android.modules.destination.model.search.DestinationSearchResult;
import com.norbevia.android.modules.planner.model.PlannerItem;
import com.norbevia.android.modules.shortlist.getshortlist.model.ShortListResponse;
import com.norbevia.android.util.StringUtils;
import com.norbevia.android.util.ValueChecks;

import java.util.List;
import java.util.Map;

public final class ShortListUtils {

    public static boolean isDestinationIdValid(ShortListResponse response) {
        // Valid only when the id parses as a long. For example, "1506246" passes and "abc" fails.
        return ValueChecks.isNotNull(StringUtils.parseLongOrNull(response.getDestinationId()));
    }

    /**
     * The item's destination id must parse, or parseLong throws. collectDestinations keeps only
     * such trips. An unknown destination leaves the item unchanged.
     */
    public static void fillDestinationDetails(Map<Long, DestinationSearchResult> destinations, PlannerItem item) {
        long destinationId = Long.parseLong(item.getResponse().getDestinationId());

        DestinationSearchResult destination = destinations.get(destinationId);
        if (ValueChecks.isNotNull(destination)) {
            setDestinationName(item, destination.getDestinationName());
            setDestinationImage(item, destination.getImages());
        }
    }

    private static void setDestinationName(PlannerItem item, String label) {
        // A blank name is ignored, so the item keeps its current label.
        if (ValueChecks.isNotBlankText(label)) {
            item.setLabel(label);
        }
    }

    private static void setDestinationImage(PlannerItem item, List<Image> destinationImages) {
        if (ValueChecks.isNotEmptyCollection(destinationImages)) {
            // Only the first image is used, and its URL is stored in the item's description.
            String imageUrl = destinationImages.get(0).getUrl();
            item.setDescription(imageUrl);
        }
    }
}
