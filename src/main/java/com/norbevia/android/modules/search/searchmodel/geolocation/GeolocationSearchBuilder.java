/*
 * Replaces the destination of an existing search model with one derived from a geolocation,
 * leaving every other field as the builder carries it over. Local-deals searches and daytime
 * check-ins first try to resolve the location to a region id. All other cases search around the
 * current location.
 */
package com.norbevia.android.modules.search.searchmodel.geolocation;

import com.norbevia.android.modules.common.model.checkin.LateNightCheckInMethod;
import com.norbevia.android.modules.common.model.geolocation.Geolocation;
import com.norbevia.android.modules.search.model.DestinationParams;
import com.norbevia.android.modules.search.searchmodel.model.SearchModel;
import com.norbevia.android.modules.search.searchmodel.model.SearchModelBuilder;
import com.norbevia.android.modules.search.searchmodel.type.SearchEntryPoint;
import com.norbevia.android.modules.search.session.RegionLookup;
import com.norbevia.android.util.ValueChecks;

public class GeolocationSearchBuilder {

    private SearchModel model;
    private Geolocation location;

    public GeolocationSearchBuilder(SearchModel model, Geolocation location) {
        this.model = model;
        this.location = location;
    }

    public SearchModel buildSearchModel(LateNightCheckInMethod checkInTime, SearchEntryPoint searchEntryPoint) {
        // For LOCAL_DEALS or DAYTIME a region id is preferred; any other combination, including
        // null arguments, uses current-location params.
        DestinationParams destinationParams = SearchEntryPoint.LOCAL_DEALS.equals(searchEntryPoint)
                                              || LateNightCheckInMethod.DAYTIME.equals(checkInTime) ?
                                              createDestinationParams(location) : createLocationParams(location);

        return new SearchModelBuilder(model)
                .setDestinationData(destinationParams)
                .build();
    }

    private DestinationParams createLocationParams(Geolocation currentLocation) {
        DestinationParams params = DestinationParams.Builder.newBuilder().setUseCurrentLocation(true).build();

        // A null location still yields params flagged to use current location, just without a
        // location set.
        if (ValueChecks.isNotNull(currentLocation)) {
            params.setLocation(currentLocation);
        }

        return params;
    }

    private DestinationParams createDestinationParams(Geolocation location) {
        Long destinationId = RegionLookup.findRegionId(location);
        DestinationParams params;
        // When no region is found for the location, this falls back to current-location params
        // carrying the same location.
        if (ValueChecks.isNotNull(destinationId)) {
            params = new DestinationParams();
            params.setDestinationId(destinationId);
        }
        else {
            params = createLocationParams(location);
        }
        return params;
    }

}
