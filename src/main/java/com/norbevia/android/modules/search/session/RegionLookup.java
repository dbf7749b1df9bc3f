/*
 * Maps a geolocation to the id of the first cached top destination whose bounding rectangle
 * strictly contains it, or to null when none does.
 */
package com.norbevia.android.modules.search.session;

import com.norbevia.android.modules.common.model.geolocation.Geolocation;
import com.norbevia.android.storage.resource.TopDestinationCache;
import com.norbevia.android.storage.resource.TopDestinationJsonTransformer;

public final class RegionLookup {

    public static Long findRegionId(Geolocation geolocation) {
        Long regionId = null;
        // When rectangles overlap, the order of the cached destinations decides which id is
        // returned.
        for (TopDestinationJsonTransformer.TopDestination destination : TopDestinationCache.getDestinations()) {
            if (containsLocation(destination, geolocation)) {
                regionId = destination.getDetId();
                break;
            }
        }
        return regionId;
    }

    private static boolean containsLocation(TopDestinationJsonTransformer.TopDestination destination, Geolocation geolocation) {

        // The two corner points may come in either order, so min and max give the edges, and the
        // edges themselves are excluded. For example, corners (10, 20) and (5, 30) contain (7, 25)
        // but not (10, 25).
        return Math.min(destination.getPointA().getLat(), destination.getPointB().getLat()) < geolocation.getLat()
                && Math.max(destination.getPointA().getLat(), destination.getPointB().getLat()) > geolocation.getLat()
                && Math.min(destination.getPointA().getLng(), destination.getPointB().getLng()) < geolocation.getLng()
                && Math.max(destination.getPointA().getLng(), destination.getPointB().getLng()) > geolocation.getLng();
    }
}
