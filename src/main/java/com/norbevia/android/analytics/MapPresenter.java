/*
 * Records trip list and trip details screen actions by sending one fixed event name per method to
 * the Tracker, with no properties attached. Each method is a single call, so the class keeps no
 * state beyond the tracker given to its constructor.
 */
package com.norbevia.android.analytics;

import com.norbevia.android.omniture.Tracker;

public class MapPresenter {

    /**
     * Only the constructor assigns this, even though the field is not final.
     */
    private Tracker tracker;

    public MapPresenter(Tracker tracker) {
        this.tracker = tracker;
    }

    public void trackTripsList() {
        tracker.track("Trips List");
    }

    public void trackTripDetails() {
        tracker.track("Trip Details");
    }

    public void trackTripDetailsDirections() {
        tracker.track("Trip Details Directions");
    }

    public void trackTripDetailsMap() {
        tracker.track("Trip Details Map");
    }

    public void trackTripDetailsShare() {
        tracker.track("Trip Details Share");
    }

    public void trackTripDetailsShareRichEmail() {
        tracker.track("Trip Details Share Rich Email");
    }

    public void trackTripDetailsCallHotel() {
        tracker.track("Trip Details Call Hotel");
    }

    public void trackTripDetailsGalleryReport() {
        tracker.track("Trip Details Gallery Report");
    }

    public void trackTripDetailsLocation() {
        tracker.track("Trip Details About this Location");
    }

    public void trackTripDetailsTaxiCard() {
        tracker.track("Trip Details Taxi Card");
    }

    public void trackTripDetailsCancellationPolicy() {
        tracker.track("Trip Details Cancellation Policy");
    }

    public void trackHotelRoomDetails() {
        tracker.track("Hotel Details Room Details");
    }

    public void trackTripDetailsPriceBreakdown() {
        tracker.track("Trip Details Price Breakdown");
    }
}
