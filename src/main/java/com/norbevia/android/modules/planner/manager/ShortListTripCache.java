/*
 * Maps searches onto trips kept in ShortListDao. A trip is keyed by destination id, check-in and
 * check-out at start of day, and adult and child counts. Truncating the dates makes searches on
 * the same days share one trip whatever the time of day. Lookups only read from storage, while
 * createTripForSearch builds a trip from the search and stores it when no trip with that key
 * exists.
 */
package com.norbevia.android.modules.planner.manager;

import android.content.Context;

import com.norbevia.android.modules.planner.model.guests.RoomGuestCounter;
import com.norbevia.android.modules.search.searchmodel.model.SearchModel;
import com.norbevia.android.modules.search.searchmodel.model.room.SearchRoomModel;
import com.norbevia.android.modules.shortlist.search.ShortListSearchParams;
import com.norbevia.android.modules.shortlist.getshortlist.model.ShortListResponse;
import com.norbevia.android.modules.shortlist.getshortlist.model.ShortListRoom;
import com.norbevia.android.storage.shortlist.ShortListDao;
import com.norbevia.android.util.DateUtils;
import com.norbevia.android.util.ValueChecks;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ShortListTripCache {

    private ShortListDao tripStorage;
    /**
     * Counts adults and children from search rooms or from trip rooms, so both give comparable
     * keys.
     */
    private RoomGuestCounter guestCounter;

    public ShortListTripCache(Context context) {
        this.tripStorage = new ShortListDao(context);
        this.guestCounter = new RoomGuestCounter();
    }

    protected void clearTrips() {
        tripStorage.deleteAll();
    }

    protected List<ShortListResponse> getTrips() {
        return tripStorage.getAll();
    }

    protected ShortListResponse findTripByKey(ShortListSearchParams searchParams) {
        return tripStorage.findBySearchParams(searchParams);
    }

    protected ShortListResponse findTripForSearch(SearchModel searchModel) {
        // With no destination data, the key uses an empty destination id.
        String destinationId = searchModel.getDestinationData() != null ? String.valueOf(searchModel.getDestinationData().getDestinationId()) : "";
        long checkinDateMillis = DateUtils.getStartOfDay(searchModel.getCheckInDate()).getTime();
        long checkoutDateMillis = DateUtils.getStartOfDay(searchModel.getCheckOutDate()).getTime();
        int adultsInSearchModel = guestCounter.countAdultsInSearch(searchModel);
        int childrenInSearchModel = guestCounter.countChildrenInSearch(searchModel);

        ShortListSearchParams params = new ShortListSearchParams(destinationId, checkinDateMillis, checkoutDateMillis, adultsInSearchModel, childrenInSearchModel);

        return findTripByKey(params);
    }

    protected ShortListResponse createTripForSearch(SearchModel searchModel) {
        // save trip if needed
        ShortListResponse shortListResponse = findOrSaveTrip(buildTripResponse(searchModel));
        return shortListResponse;
    }

    /**
     * Builds the key from the trip itself. If nothing matches, it saves the trip and then reads it
     * again. The caller gets the stored record rather than the passed-in object, or null if the
     * read still finds nothing.
     */
    protected ShortListResponse findOrSaveTrip(ShortListResponse response) {
        long checkinDateMillis = DateUtils.getStartOfDay(response.getCheckInDate()).getTime();
        long checkoutDateMillis = DateUtils.getStartOfDay(response.getCheckOutDate()).getTime();
        ShortListSearchParams params = new ShortListSearchParams(response.getDestinationId(), checkinDateMillis, checkoutDateMillis, guestCounter.countAdultsInShortList(response),
                guestCounter.countChildrenInShortList(response));
        ShortListResponse trip = tripStorage.findBySearchParams(params);

        if (trip == null) {
            tripStorage.save(response);
            trip = tripStorage.findBySearchParams(params);
        }

        return trip;
    }

    protected void saveTrips(List<ShortListResponse> tripResponses) {
        tripStorage.saveAll(tripResponses);
    }

    protected void deleteTrip(String tripId) {
        tripStorage.deleteById(tripId);
    }

    protected String getTripId(SearchModel searchModel) {
        // Returns null when the search, its destination, or the destination id is missing, or when
        // no stored trip matches.
        if(searchModel != null && searchModel.getDestinationData() != null && searchModel.getDestinationData().getDestinationId() != null) {
            String destinationId = Long.toString(searchModel.getDestinationData().getDestinationId());
            int children = guestCounter.countChildrenInSearch(searchModel);
            int adults = guestCounter.countAdultsInSearch(searchModel);
            long startMillis = DateUtils.getStartOfDay(searchModel.getCheckInDate()).getTime();
            long endMillis = DateUtils.getStartOfDay(searchModel.getCheckOutDate()).getTime();

            ShortListSearchParams params = new ShortListSearchParams(destinationId, startMillis, endMillis, adults, children);

            ShortListResponse response = tripStorage.findBySearchParams(params);
            if(response != null) {
                return response.getTripId();
            }
        }

        return null;
    }

    protected boolean hasCachedTrips() {
        return tripStorage.hasLocalTrips();
    }

    /**
     * Builds an unsaved trip from a search. It creates one room per search room, copying adult
     * count, child count and child ages. numRooms equals that count, so a search with two rooms
     * gives 2 and a search with no rooms gives 0. The timestamp is the build time.
     */
    private ShortListResponse buildTripResponse(SearchModel searchModel) {
        ShortListResponse response = new ShortListResponse();

        if(searchModel.getDestinationData() != null && searchModel.getDestinationData().getDestinationId() != null) {
            // The destination id stays unset when the search has no destination or destination id.
            response.setDestinationId(Long.toString(searchModel.getDestinationData().getDestinationId()));
        }

        response.setCheckInDate(searchModel.getCheckInDate());
        response.setCheckOutDate(searchModel.getCheckOutDate());

        List<ShortListRoom> roomResponses = new ArrayList<ShortListRoom>();
        List<SearchRoomModel> searchRooms = searchModel.getRooms();

        if(ValueChecks.isNotEmptyCollection(searchRooms)) {
            for (SearchRoomModel searchRoomModel : searchRooms) {
                ShortListRoom roomResponse = new ShortListRoom();

                roomResponse.setNumAdults(searchRoomModel.getNumberOfAdults());
                roomResponse.setNumChildren(searchRoomModel.getNumberOfChildren());
                roomResponse.setChildrenAges(searchRoomModel.getChildrenAges());

                roomResponses.add(roomResponse);
            }
        }

        response.setShortListRooms(roomResponses);

        response.setNumRooms(roomResponses.size());

        response.setTimestamp(new Date(System.currentTimeMillis()));

        return response;
    }
}
