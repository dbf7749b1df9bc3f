/*
 * Reports homepage views and taps to the Tracker. Each module has a pair of methods that share one
 * event name: the track method records that the module was shown, and the matching hide method
 * asks the tracker to remove events with that name. Tap events use a shorter name without
 * "Module", so the hide methods leave them alone. Only the coupon copy event carries a parameter.
 */
package com.norbevia.android.analytics;

import com.norbevia.android.omniture.Tracker;

import java.util.HashMap;
import java.util.Map;

public class HomepageTracker {

    private final Tracker tracker;

    public HomepageTracker(final Tracker tracker) {
        this.tracker = tracker;
    }

    /**
     * Page-level reports carry no data; each module is reported by its own event.
     */
    public void trackInitialPage() {
        tracker.track("Homepage Initial Page Report");
    }

    public void trackModulesReport() {
        tracker.track("Homepage Modules Report");
    }

    /**
     * This name must stay identical to the string in hideSecretPricesModule, or the removal will
     * stop matching. The same pairing holds for every module below.
     */
    public void trackSecretPricesModule() {
        tracker.track("Homepage Secret Prices Module");
    }

    public void trackHcomRewardsModule() {
        tracker.track("Homepage Hcom Rewards Module");
    }

    public void trackRecentlyViewedModule() {
        tracker.track("Homepage Recently Viewed Module");
    }

    public void trackRecentSearchesModule() {
        tracker.track("Homepage Recent Searches Module");
    }

    public void trackRecommendedDestinationsModule() {
        tracker.track("Homepage Recommended Destinations Module");
    }

    public void trackCompletedReservationsModule() {
        tracker.track("Homepage Completed Reservations Module");
    }

    public void trackUpcomingReservationsModule() {
        tracker.track("Homepage Upcoming Reservations Module");
    }

    public void trackNeedAHotelModule() {
        tracker.track("Homepage Need a Hotel Module");
    }

    public void trackCurrentReservationModule() {
        tracker.track("Homepage Current Reservation Module");
    }

    /**
     * Removal works by exact event name, so each hide method must use the same text as its track
     * method.
     */
    public void hideSecretPricesModule() {
        tracker.removeEvents("Homepage Secret Prices Module");
    }

    public void hideHcomRewardsModule() {
        tracker.removeEvents("Homepage Hcom Rewards Module");
    }

    public void hideRecentlyViewedModule() {
        tracker.removeEvents("Homepage Recently Viewed Module");
    }

    public void hideRecentSearchesModule() {
        tracker.removeEvents("Homepage Recent Searches Module");
    }

    public void hideRecommendedDestinationsModule() {
        tracker.removeEvents("Homepage Recommended Destinations Module");
    }

    public void hideCompletedReservationsModule() {
        tracker.removeEvents("Homepage Completed Reservations Module");
    }

    public void hideUpcomingReservationsModule() {
        tracker.removeEvents("Homepage Upcoming Reservations Module");
    }

    public void hideNeedAHotelModule() {
        tracker.removeEvents("Homepage Need a Hotel Module");
    }

    public void hideCurrentReservationModule() {
        tracker.removeEvents("Homepage Current Reservation Module");
    }

    /**
     * Dismissal is a separate event; it does not remove the module event, which
     * hideSecretPricesModule does.
     */
    public void trackSecretPricesDismissed() {
        tracker.track("Homepage Secret Prices Dismissed");
    }
    
    /**
     * Uses lowercase "viewed", so its name does not match the Recently Viewed module or tap
     * events.
     */
    public void trackRecentlyViewedHotelUnavailable() {
        tracker.track("Homepage Recently viewed Hotel Unavailable");
    }

    public void trackCurrentReservationTaxiCard() {
        tracker.track("Homepage Current Reservation Taxi Card");
    }

    public void trackCurrentReservationDirections() {
        tracker.track("Homepage Current Reservation Get Directions");
    }

    public void trackCurrentReservationCallHotel() {
        tracker.track("Homepage Current Reservation Call Hotel");
    }

    /**
     * Tap events differ from module events by the missing "Module" suffix, so hiding a module does
     * not remove its taps.
     */
    public void trackHcomRewardsTap() {
        tracker.track("Homepage Hcom Rewards");
    }

    /**
     * Daytime and nighttime are two distinct event names; the caller chooses which one to send.
     */
    public void trackNeedAHotelDaytime() {
        tracker.track("Homepage Need a hotel Daytime");
    }

    public void trackNeedAHotelNighttime() {
        tracker.track("Homepage Need a hotel Nighttime");
    }

    public void trackRecentlyViewedTap() {
        tracker.track("Homepage Recently Viewed");
    }

    public void trackRecentSearchesTap() {
        tracker.track("Homepage Recent Searches");
    }

    public void trackCompletedReservationsTap() {
        tracker.track("Homepage Completed Reservations");
    }

    public void trackUpcomingReservationsTap() {
        tracker.track("Homepage Upcoming Reservations");
    }

    public void trackCurrentReservationTap() {
        tracker.track("Homepage Current Reservation");
    }

    public void trackRecommendedDestinationsTap() {
        tracker.track("Homepage Recommended Destinations");
    }

    /**
     * The coupon code is sent unchanged under coupon_code.
     */
    public void trackCouponCodeCopy(final String couponCode) {
        final Map<String, String> params = new HashMap<>();
        params.put("coupon_code", couponCode);
        tracker.track("Coupon code Tap to copy", params);
    }

}
