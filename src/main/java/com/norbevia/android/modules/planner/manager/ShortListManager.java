/*
 * Coordinates the local shortlist: trips live in ShortListTripCache and hotels live per trip in
 * TripPlannerHotelCache. Refresh flows from updateShortList through CacheRefreshPolicy to a
 * ShortListPresenter fetch, whose onSuccess or onFailure callback updates the caches and clears
 * the shared refreshing flag. Loading flows from loadShortList, which reads cached trips, attaches
 * their hotels and gathers destination ids, to RecentSearchesListener, which calls back
 * onDestinationsLoaded. onDestinationsLoaded sorts items into active and expired and hands the
 * result on. resultCallback and hotelItems are stored between those two steps, so loadShortList
 * must run before onDestinationsLoaded.
 */
package com.norbevia.android.modules.planner.manager;

import android.content.Context;

import com.norbevia.android.logging.Logger;
import com.norbevia.android.modules.common.model.time.CurrentTimeProviderImpl;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.destination.model.search.DestinationSearchResult;
import com.norbevia.android.modules.homepage.modules.recentsearches.presenter.callback.DestinationSearchResultsListener;
import com.norbevia.android.modules.homepage.modules.recentsearches.presenter.listener.RecentSearchesListener;
import com.norbevia.android.modules.planner.listener.PlannerRefreshListener;
import com.norbevia.android.modules.planner.listener.PlannerResultsCallback;
import com.norbevia.android.modules.planner.listener.ShortListCallback;
import com.norbevia.android.modules.planner.mapper.HotelMapper;
import com.norbevia.android.modules.planner.model.GuestReviewBadge;
import com.norbevia.android.modules.planner.model.PlannerItem;
import com.norbevia.android.modules.planner.model.PlannerSearchResult;
import com.norbevia.android.modules.planner.presenter.ShortListPresenter;
import com.norbevia.android.modules.search.model.Hotel;
import com.norbevia.android.modules.search.searchmodel.model.SearchModel;
import com.norbevia.android.modules.shortlist.getshortlist.model.ShortListHotel;
import com.norbevia.android.modules.shortlist.getshortlist.model.ShortListResponse;
import com.norbevia.android.modules.shortlist.getshortlist.model.ShortListResult;
import com.norbevia.android.storage.shortlist.TripPlannerHotelCache;
import com.norbevia.android.util.DateUtils;
import com.norbevia.android.util.ValueChecks;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ShortListManager implements DestinationSearchResultsListener, ShortListCallback {

    private static final String tag = ShortListManager.class.getSimpleName();

    private ShortListTripCache tripCache;
    private TripPlannerHotelCache hotelStorage;
    /**
     * Set by loadShortList and used later by onDestinationsLoaded.
     */
    private PlannerResultsCallback resultCallback;
    private Context context;
    private CacheRefreshPolicy refreshPolicy;
    /**
     * Rebuilt by collectDestinations. It holds one item per cached trip that has a numeric
     * destination id.
     */
    private List<PlannerItem> hotelItems;
    /**
     * Listener from the latest updateShortList call. It is notified after a successful fetch.
     */
    private PlannerRefreshListener callback;

    public ShortListManager(Context context) {
        tripCache = new ShortListTripCache(context);
        hotelStorage = new TripPlannerHotelCache(context);
        this.context = context;
        // The policy is given this same trip cache, so its FREQUENT check sees these trips.
        refreshPolicy = new CacheRefreshPolicy(tripCache, new CurrentTimeProviderImpl());
    }

    @Override
    public void onDestinationsLoaded(Map<Long, DestinationSearchResult> destinations) {
        List<PlannerItem> activeHotels = new ArrayList<PlannerItem>();
        List<PlannerItem> expiredHotels = new ArrayList<PlannerItem>();
        // With a null or empty destinations map, both lists stay empty, but an empty result is
        // still delivered.
        if (ValueChecks.isNotEmptyMap(destinations)) {
            for (PlannerItem item : hotelItems) {
                // Items whose destination is not in the map keep their own label and description.
                ShortListUtils.fillDestinationDetails(destinations, item);
                if (isExpired(item.getResponse())) {
                    // expired trip item type
                    item.setType(4);
                    expiredHotels.add(item);
                } else {
                    // normal trip item type
                    item.setType(2);
                    activeHotels.add(item);
                }
            }
        }

        resultCallback.onResults(new PlannerSearchResult(activeHotels, expiredHotels));
    }

    @Override
    public void onSuccess(ShortListResult shortListResult) {
        // The caches are replaced only when the response carries a trip list. clearCache resets
        // the shared interval to zero, so the save time must be set after it.
        if (hasTripResponse(shortListResult)) {
            clearCache();
            saveTripResponses(shortListResult.getTripSearchResponse());
            CacheRefreshPolicy.setMinIntervalMillis(System.currentTimeMillis());
        }
        // The listener is notified even when the response had no trips.
        if (callback != null) {
            callback.onRefresh();
        }
        // Cleared last, so another fetch can start only after the cache update finishes.
        CacheRefreshPolicy.setRefreshing(false);
    }

    public ShortListResponse getTripResponse(SearchModel searchModel) {
        return tripCache.createTripForSearch(searchModel); //save search as trip if needed
    }

    public void deleteTrip(String tripId) {
        tripCache.deleteTrip(tripId);
    }

    @Override
    public void onFailure() {
        // On failure the caches stay as they were and no listener is notified. Only the in-flight
        // flag is cleared.
        CacheRefreshPolicy.setRefreshing(false);
    }


    public void updateShortList(RefreshFrequency refreshFrequency, HcomBaseActivity activity) {
        // Refreshes without a listener.
        updateShortList(refreshFrequency, null, activity);
    }

    public void updateShortList(RefreshFrequency refreshFrequency, PlannerRefreshListener refreshListener, HcomBaseActivity activity) {
        Logger.debug(tag, "updateShortlistCache invoked with frequency: " + refreshFrequency);
        // Stored so onSuccess can reach the listener. The policy also calls it directly when no
        // fetch is sent. A new presenter is built on every call.
        callback = refreshListener;
        refreshPolicy.refreshShortList(refreshFrequency, callback, new ShortListPresenter(activity, this));
    }

    /**
     * Removes every stored hotel and trip.
     */
    public void clearCache() {
        hotelStorage.clear();
        tripCache.clearTrips();
        // The next refresh is due at once, whoever's trips come next.
        CacheRefreshPolicy.setMinIntervalMillis(0);
        Logger.debug(tag, "Shortlist cache cleared");
    }

    public List<ShortListHotel> getHotelsForSearch(SearchModel searchModel) {
        // getTripId returns null when the search has no destination or no stored trip matches.
        return getHotelsForTrip(tripCache.getTripId(searchModel));
    }

    public List<ShortListHotel> getHotelsForTrip(String tripId) {
        return hotelStorage.listHotelsByTrip(tripId);
    }

    public ShortListHotel getHotel(SearchModel searchModel, String hotelId) {
        // This can store a new trip for the search as a side effect of a read.
        ShortListResponse trip = tripCache.createTripForSearch(searchModel);

        ShortListHotel hotel = hotelStorage.getHotel(trip.getTripId(), hotelId);

        return hotel;
    }

    /**
     * Keys cached hotels by hotel id. If ids repeat, the later hotel wins. With no hotels, the map
     * is empty.
     */
    public Map<Long, ShortListHotel> getHotelMap(SearchModel searchModel) {
        List<ShortListHotel> hotels = getHotelsForSearch(searchModel);

        Map<Long, ShortListHotel> hotelMap = new HashMap<Long, ShortListHotel>();
        if (ValueChecks.isNotEmptyCollection(hotels)) {
            for (ShortListHotel hotel : hotels) {
                hotelMap.put(hotel.getHotelId(), hotel);
            }
        }
        return hotelMap;
    }

    public void saveHotel(Hotel hotel, SearchModel searchModel) {
        Logger.debug(tag, "Save hotel into local cache: " + hotel + ", searchModel: " + searchModel);
        ShortListResponse response = tripCache.createTripForSearch(searchModel); //save trip for search if needed
        Logger.debug(tag, "Trip from cache: " + response);
        if (null != response) {
            // The badge is derived from the hotel's qualitative badge text before the hotel is
            // mapped into its shortlist form.
            GuestReviewBadge guestReviewBadge = GuestReviewBadge.fromLabel(context, hotel.getQualitativeBadgeText());
            hotelStorage.saveHotel(response.getTripId(),
                                   new HotelMapper().toShortListHotel(hotel, guestReviewBadge));
        }
    }

    public void deleteHotel(Hotel hotel, SearchModel searchModel) {
        // Uses find rather than create, so a search with no stored trip deletes nothing.
        ShortListResponse response = tripCache.findTripForSearch(searchModel);
        if (null != response) {
            hotelStorage.deleteHotels(response.getTripId(), String.valueOf(hotel.getHotelId()));
            Logger.debug(tag, "Shortlisted hotel is deleted from cache: " + hotel + ", trip: " + response);
        }
    }

    public void setHotelDeleted(Hotel hotel, SearchModel searchModel, boolean shouldDelete) {
        ShortListResponse response = tripCache.findTripForSearch(searchModel);
        if (null != response) {
            // Flags the hotel as deleted or restores it, instead of removing the stored row.
            hotelStorage.setDeleted(response.getTripId(), String.valueOf(hotel.getHotelId()), shouldDelete);
            Logger.debug(tag, "Shortlisted hotel is set to deleted in cache: " + hotel + ", trip: " + response);
        }
    }

    protected boolean hasTripResponse(ShortListResult result) {
        return result != null && result.getTripSearchResponse() != null;
    }

    /**
     * Attaches each trip's stored hotels to the trip object, and replaces hotelItems as a side
     * effect. Trips without a numeric destination id are left out. The id set removes duplicates:
     * two trips to destination 42 give two items but one id.
     */
    private Set<Long> collectDestinations(List<ShortListResponse> trips) {
        hotelItems = new ArrayList<PlannerItem>();

        Set<Long> destinationIds = new HashSet<Long>();

        for (ShortListResponse trip : trips) {
            List<ShortListHotel> hotels = hotelStorage.listHotelsByTrip(trip.getTripId());
            trip.setShortListHotels(hotels);

            if (ShortListUtils.isDestinationIdValid(trip)) {
                hotelItems.add(new PlannerItem(trip));
                destinationIds.add(Long.parseLong(trip.getDestinationId()));
            }
        }
        return destinationIds;
    }

    public void loadShortList(final PlannerResultsCallback resultCallback, boolean loadDestinations, HcomBaseActivity activity) {
        this.resultCallback = resultCallback;

        List<ShortListResponse> filteredTrips = tripCache.getTrips();

        Logger.debug(tag, "Shortlisted trips returned form cache: " + filteredTrips);

        if (ValueChecks.isNotEmptyCollection(filteredTrips)) {
            Set<Long> destinationIds = collectDestinations(filteredTrips);
            // If destinations are not wanted or no trip had a valid id, an empty result is
            // delivered even when trips exist.
            if (loadDestinations && ValueChecks.isNotEmptyCollection(destinationIds)) {
                // This listener calls back onDestinationsLoaded with the loaded destinations.
                RecentSearchesListener destinationListener = new RecentSearchesListener(activity, this, new ArrayList<Long>(destinationIds));
                destinationListener.loadRecentSearches();
            } else {
                resultCallback.onResults(new PlannerSearchResult());
            }
        } else {
            resultCallback.onResults(new PlannerSearchResult()); //no result
        }
    }

    /**
     * Saves each trip's hotels under its trip id, then saves all trips at once. A null or empty
     * list saves nothing.
     */
    private void saveTripResponses(List<ShortListResponse> tripResponses) {
        List<ShortListResponse> trips = new ArrayList<ShortListResponse>();
        if (ValueChecks.isNotEmptyCollection(tripResponses)) {
            for (ShortListResponse tripResponse : tripResponses) {
                trips.add(tripResponse);
                hotelStorage.saveHotels(tripResponse.getTripId(), tripResponse.getShortListHotels());
            }
            tripCache.saveTrips(trips);
            Logger.debug(tag, "Shortlist response saved to cache: " + tripResponses);
        }
    }

    public static boolean isLocalTripId(String tripId) {
        // Blank ids and ids prefixed "LOCAL" count as local. For example, "LOCAL-7" is local and
        // "8812" is not.
        return ValueChecks.isBlankText(tripId) || tripId.startsWith("LOCAL");
    }

    private boolean isExpired(ShortListResponse response) {
        Date today = DateUtils.getStartOfToday();
        // Expired if the check-out date falls before midnight today. A stay checking out today is
        // still active.
        return response.getCheckOutDate().before(today);
    }

}
