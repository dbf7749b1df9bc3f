package com.norbevia.android.analytics;

import com.norbevia.android.omniture.Tracker;

import java.util.HashMap;
import java.util.Map;

/**
 * Events for two review forms, the Norbevia form and the hotel form, plus success and error
 * reports.
 */
public class HotelReviewTracker {

    private final Tracker tracker;

    public HotelReviewTracker(final Tracker tracker) {
        this.tracker = tracker;
    }

    public void trackHotelsComFormShown() {
        tracker.track("Hotel Review Norbevia Form");
    }

    /**
     * The itinerary id is sent as given. The Norbevia form event carries no id.
     */
    public void trackHotelFormShown(final String itineraryId) {
        final Map<String, String> params = new HashMap<>();
        params.put("itinerary_id", itineraryId);
        tracker.track("Hotel Review Hotel Form", params);
    }

    public void trackReviewSuccess(final String itineraryId) {
        final Map<String, String> params = new HashMap<>();
        params.put("itinerary_id", itineraryId);
        tracker.track("Hotel Review Success", params);
    }

    public void trackInitFormError() {
        tracker.track("Hotel Review Init Form Error");
    }

    /**
     * Error messages are sent unchanged. The two form-error events differ only in the event name.
     */
    public void trackHotelFormError(final String errorMessage) {
        final Map<String, String> params = new HashMap<>();
        params.put("error_message", errorMessage);
        tracker.track("Hotel Review Hotel Form Error", params);
    }

    public void trackHotelsComFormError(final String errorMessage) {
        final Map<String, String> params = new HashMap<>();
        params.put("error_message", errorMessage);
        tracker.track("Hotel Review Norbevia Form Error", params);
    }

}
