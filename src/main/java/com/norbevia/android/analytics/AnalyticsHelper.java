/*
 * Sends trip planner and saved hotel events to the injected Tracker, each under a fixed event
 * name. Most events carry no properties. The planner page event attaches trip counts. The save and
 * remove hotel events both go through trackHotelEvent, which attaches the hotel id.
 */
package com.norbevia.android.analytics;

import com.norbevia.android.omniture.Tracker;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsHelper {

    private final Tracker tracker;

    public AnalyticsHelper(Tracker tracker) {
        this.tracker = tracker;
    }

    /**
     * total_trips is the sum of both counts, so 3 current and 5 past trips record total_trips 8,
     * current_trips 3 and past_trips 5, all as text.
     */
    public void trackPlannerPage(int currentTripsCount, int pastTripsCount) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("total_trips", String.valueOf(currentTripsCount + pastTripsCount));
        params.put("current_trips", String.valueOf(currentTripsCount));
        params.put("past_trips", String.valueOf(pastTripsCount));
        tracker.track("Trip planner page", params);
    }

    public void trackPlannerTab() {
        tracker.track("Trip planner tab");
    }

    public void trackPlannerMap() {
        tracker.track("Trip planner map");
    }

    public void saveHotel(long hotelId) {
        trackHotelEvent("Save hotel", hotelId);
    }

    public void removeHotel(long hotelId) {
        trackHotelEvent("Remove hotel", hotelId);
    }

    public void trackDeleteTrip() {
        tracker.track("Delete trip");
    }

    public void trackSwipe() {
        tracker.track("Swipe card");
    }

    public void trackPlannerHomeIntl() {
        tracker.track("Trip Planner home - INTLID");
    }

    public void trackSearchResultsIntl() {
        tracker.track("Search Results Page - INTLID");
    }

    public void trackSearchResultPageIntl() {
        tracker.track("Trip Planner Search Result Page - INTLID");
    }

    public void trackPlannerMapIntl() {
        tracker.track("Trip Planner Map - INTLID");
    }

    /**
     * Builds a one-entry property map with the id as text, so hotel 1234 gives hotel_id 1234, and
     * tracks it under whichever event name the caller passed.
     */
    private void trackHotelEvent(String event, long hotelId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("hotel_id", String.valueOf(hotelId));
        tracker.track(event, params);
    }
}
