/*
 * Background request, run through RoboSpice's SpiceRequest, that fetches availability for a set of
 * hotel ids and returns a map from id to AvailabilityHotel. loadDataFromNetwork hands off to
 * fetchHotels. fetchHotels builds the request, calls the fetcher and adds placeholders for ids the
 * reply lacks.
 */
package com.norbevia.android.modules.availability.request;

import com.norbevia.android.modules.availability.AvailabilityFetcher;
import com.norbevia.android.modules.availability.model.AvailabilityHotel;
import com.norbevia.android.modules.availability.model.AvailabilityRequest;
import com.norbevia.android.modules.availability.model.AvailabilityResult;
import com.norbevia.android.modules.search.searchmodel.model.SearchModel;
import com.norbevia.android.util.ValueChecks;
import com.octo.android.robospice.request.SpiceRequest;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class AvailabilityTask extends SpiceRequest {

    private SearchModel searchModel;
    private Set<Long> hotelIds;
    private AvailabilityFetcher availabilityService;

    public AvailabilityTask(SearchModel searchModel, Set<Long> hotelIds) {
        super(Map.class);
        this.searchModel = searchModel;
        this.hotelIds = hotelIds;
    }

    @Override
    public Object loadDataFromNetwork() throws Exception {
        return fetchHotels();
    }

    public Map<Long, AvailabilityHotel> fetchHotels() throws Exception {
        // The fetcher is created on first use and reused by later calls on the same task.
        if (availabilityService == null) {
            availabilityService = new AvailabilityFetcher();
        }
        AvailabilityRequest req = new AvailabilityRequestBuilder().setHotelIds(hotelIds).setSearchModel(searchModel).build();
        AvailabilityResult result = availabilityService.fetchAvailability(req);
        Map<Long, AvailabilityHotel> hotelMap = new HashMap<Long, AvailabilityHotel>();
        // Copies the requested ids, so removing the returned ones leaves the caller's set intact;
        // a null hotelIds throws NullPointerException here.
        Set<Long> hotelIdsNotYetReturned = new HashSet<Long>(hotelIds);

        if (ValueChecks.isNotEmptyCollection(result.getHotels())) {
            for (AvailabilityHotel hotel : result.getHotels()) {
                // Hotels in the reply are kept even if they were not requested, and for a repeated
                // id the last one wins.
                hotelMap.put(hotel.getId(), hotel);
                hotelIdsNotYetReturned.remove(hotel.getId());
            }
        }

        // hotels missing from the response are marked unavailable
        for (Long hotelId : hotelIdsNotYetReturned) {
            // For requested ids {1, 2, 3} and a reply holding 1 and 3, hotel 2 gets a placeholder
            // whose isUnavailable is true.
            hotelMap.put(hotelId, new AvailabilityHotel(hotelId, true));
        }

        return hotelMap;
    }

}
