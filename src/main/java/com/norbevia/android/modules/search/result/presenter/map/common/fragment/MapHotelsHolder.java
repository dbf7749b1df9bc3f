/*
 * Keeps the planner's saved hotels as map-ready Hotel objects, together with the latest
 * availability map. applyShortlistState marks each search hotel with its planner save data and
 * rebuilds the saved list from the planner. It then re-applies any stored availability.
 * setAvailability stores a new map and applies it at once, so the two calls may come in either
 * order.
 */
package com.norbevia.android.modules.search.result.presenter.map.common.fragment;

import android.content.Context;

import com.norbevia.android.modules.availability.model.AvailabilityHotel;
import com.norbevia.android.modules.common.app.HotelsAndroidApplication;
import com.norbevia.android.modules.planner.mapper.HotelMapper;
import com.norbevia.android.modules.planner.model.GuestReviewBadge;
import com.norbevia.android.modules.search.model.Hotel;
import com.norbevia.android.modules.search.searchmodel.model.SearchModel;
import com.norbevia.android.modules.shortlist.getshortlist.model.ShortListHotel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MapHotelsHolder {

    /**
     * Rebuilt from the planner on each applyShortlistState call; getHotels hands out this same
     * list.
     */
    private List<Hotel> hotels;
    /**
     * Null until setAvailability runs, and refreshMarkers does nothing until then.
     */
    private Map<Long, AvailabilityHotel> availability;

    public MapHotelsHolder() {
        this.hotels = new ArrayList<>();
    }

    public Set<Long> applyShortlistState(List<Hotel> hotelsToCheck, SearchModel searchModel, Context context) {
        // The saved map is keyed by hotel id, and those keys are what this method returns.
        Map<Long, ShortListHotel> savedHotels = HotelsAndroidApplication.getInstance().getPlanner().getHotelMap(searchModel);

        for(Hotel hotel : hotelsToCheck) {
            if (savedHotels.containsKey(hotel.getHotelId())) {
                ShortListHotel shortlistHotel = savedHotels.get(hotel.getHotelId());
                hotel.setSavedTime(shortlistHotel.getSavedTime());
                hotel.setLastView(shortlistHotel.getLastView());
            } else {
                // A hotel that is not in the planner gets its saved time cleared, but its
                // last-view value stays as it was.
                hotel.setSavedTime(null);
            }
        }

        // The rebuild must come before refreshMarkers, so that availability lands on the new hotel
        // objects.
        buildHotels(savedHotels, context);

        refreshMarkers();
        return savedHotels.keySet();
    }

    public List<Hotel> getHotels() {
        return hotels;
    }

    public void setAvailability(Map<Long, AvailabilityHotel> availability) {
        this.availability = availability;
        refreshMarkers();
    }

    public void refreshMarkers() {
        // Only hotels whose ids appear in the availability map are updated; the rest keep their
        // previous values.
        if(availability != null) {
            HotelMapper mapper = new HotelMapper();
            for(Hotel hotel : hotels) {
                if(availability.containsKey(hotel.getHotelId())) {
                    AvailabilityHotel hotelModel = availability.get(hotel.getHotelId());
                    mapper.applyAvailability(hotel, hotelModel);
                }
            }
        }
    }

    private void buildHotels(Map<Long, ShortListHotel> savedHotelsMap, Context context) {
        // Cleared in place, so a list obtained earlier from getHotels sees the rebuild. The order
        // follows the saved map's value iteration.
        hotels.clear();
        HotelMapper mapper = new HotelMapper();
        for(ShortListHotel hotelToSave : savedHotelsMap.values()) {
            // Each saved hotel's badge text is turned into a context-based label before the
            // conversion to Hotel.
            String badgeText = GuestReviewBadge.labelOf(hotelToSave.getQualitativeBadgeText(), context);
            hotels.add(mapper.toHotel(hotelToSave, badgeText));
        }
    }

}
