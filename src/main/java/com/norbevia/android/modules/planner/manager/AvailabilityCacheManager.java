/*
 * Keeps a local availability cache and fetches only the hotels it lacks. loadAvailability stores
 * the listener, reads the whole cache, and collects the requested ids that are not cached. If any
 * are missing, it sends one AvailabilityTask through the activity's spice manager with this object
 * as the request listener. It then reports the cached map at once. A later successful response is
 * saved and reported to the same stored listener. Because of this, loadAvailability must run
 * before cacheHotels or onRequestSuccess.
 */
package com.norbevia.android.modules.planner.manager;

import android.content.Context;

import com.norbevia.android.modules.availability.listener.AvailabilityListener;
import com.norbevia.android.modules.availability.request.AvailabilityTask;
import com.norbevia.android.modules.availability.model.AvailabilityHotel;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.hoteldetails.model.HotelDetailsContext;
import com.norbevia.android.modules.planner.mapper.AvailabilityMapper;
import com.norbevia.android.modules.search.model.Hotel;
import com.norbevia.android.modules.search.searchmodel.model.SearchModel;
import com.norbevia.android.storage.availability.HotelAvailabilityCache;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class AvailabilityCacheManager implements RequestListener<Map<Long, AvailabilityHotel>> {

    private HotelAvailabilityCache hotelStore;
    /**
     * Listener reported to by cacheHotels. Each loadAvailability call replaces it, so a response
     * to an earlier request goes to the latest listener.
     */
    private AvailabilityListener availabilityStore;
    private AvailabilityMapper hotelMapper;

    public AvailabilityCacheManager(Context context) {
        hotelStore = new HotelAvailabilityCache(context);
        hotelMapper = new AvailabilityMapper();
    }

    @Override
    public void onRequestSuccess(Map<Long, AvailabilityHotel> result) {
        cacheHotels(result);
    }

    /**
     * A failure is ignored, so the listener keeps only the cached hotels it was already given.
     */
    @Override
    public void onRequestFailure(SpiceException spiceException) {

    }

    /**
     * Saves every fetched hotel. It then reports only the fetched map, not the fetched map merged
     * with the cache.
     */
    public void cacheHotels(Map<Long, AvailabilityHotel> hotels) {
        hotelStore.saveHotels(hotels.values());
        availabilityStore.onHotelsLoaded(hotels);
    }

    /**
     * Example: hotelIds {1, 2, 3} with 1 and 3 cached gives fetchHotelIds {2}. The listener gets
     * the cached map now and hotel 2 later. The cached map is the whole store, so it can include
     * hotels that were not asked for.
     */
    public void loadAvailability(HcomBaseActivity activity, AvailabilityListener availabilityStore, SearchModel searchModel, Set<Long> hotelIds) {
        this.availabilityStore = availabilityStore;

        Map<Long, AvailabilityHotel> cachedHotels = hotelStore.loadHotels();

        Set<Long> fetchHotelIds = new HashSet<Long>();

        for (Long id : hotelIds) {
            if (!cachedHotels.containsKey(id)) {
                fetchHotelIds.add(id);
            }
        }

        // When every requested id is already cached, no network request is sent.
        if(!fetchHotelIds.isEmpty()) {
            AvailabilityTask task = new AvailabilityTask(searchModel, fetchHotelIds);
            activity.getSpiceManager().execute(task, this);
        }

        // This runs right after the request is sent, so the listener can be called twice: first
        // with cached data, then with fetched data.
        availabilityStore.onHotelsLoaded(cachedHotels);
    }

    public void clearCache() {
        hotelStore.clear();
    }

    /**
     * Maps a search-result hotel and stores it without notifying the listener.
     */
    public void cacheHotel(Hotel hotel) {
        AvailabilityHotel availabilityHotel = hotelMapper.fromHotel(hotel);
        hotelStore.saveHotel(availabilityHotel);
    }

    /**
     * Like cacheHotel, but builds the cached entry from hotel-details data.
     */
    public void cacheHotelDetails(HotelDetailsContext hotelDetails) {
        AvailabilityHotel availabilityHotel = hotelMapper.fromHotelDetails(hotelDetails);
        hotelStore.saveHotel(availabilityHotel);
    }
}
