/*
 * Filters and reorders a caller's hotel list in place for display: it drops hotels with no price,
 * lifts one deal-of-the-day hotel, and inserts marker hotels that carry only a placeholder name.
 * prepare runs the steps in a fixed order, because each later step works on the list the earlier
 * one left. The state gathered while filtering (sponsoredCount, pinnedHotel, showDriveBanner)
 * feeds the later steps.
 */
package com.norbevia.android.modules.search.result.presenter.common;

import com.norbevia.android.modules.loyalty.promo.HotelPromoChecker;
import com.norbevia.android.modules.search.model.Hotel;
import com.norbevia.android.util.ValueChecks;

import java.util.Iterator;
import java.util.List;

public class HotelListPreparer {

    /**
     * Counts the hotels flagged unavailable; they stay in the list, and this count becomes the
     * index where the pinned hotel is placed.
     */
    private int sponsoredCount;
    private List<Hotel> hotels;
    private Hotel pinnedHotel;
    private boolean showDriveBanner;

    /**
     * The caller's list itself is changed, so it must be mutable. The late-night marker is added
     * last so it ends at index 0, above the pinned hotel, and it does not shift the banner
     * position.
     */
    public void prepare(List<Hotel> hotels, boolean lateNightHotel) {
        if (ValueChecks.isNotEmptyCollection(hotels)) {
            this.hotels = hotels;
            removeIneligibleHotels();
            movePinnedHotelToTop();
            addDriveDirectBanner();
            if (lateNightHotel) {
                addLateNightPlaceholder();
            }
        }
    }

    private void addLateNightPlaceholder() {
        Hotel lateNightHotel = new Hotel();
        lateNightHotel.setHotelName("LATENIGHTPLACEHOLDERHOTELNAME");
        hotels.add(0, lateNightHotel);
    }

    private void removeIneligibleHotels() {
        Iterator<Hotel> iterator = hotels.iterator();
        while (iterator.hasNext()) {
            Hotel hotel = iterator.next();
            if (hotel.isUnavailable()) {
                sponsoredCount++;
            } else {
                // If several hotels qualify, the last one seen is pinned.
                if (hotel.isDealOfTheDay() && isEligible(hotel)) {
                    pinnedHotel = hotel;
                }
                if (HotelPromoChecker.hasPromo(hotel)) {
                    showDriveBanner = true;
                }
                if (!isEligible(hotel)) {
                    iterator.remove();
                }
            }
        }
    }

    private void movePinnedHotelToTop() {
        if (pinnedHotel != null) {
            hotels.remove(pinnedHotel);
            // For example, with two unavailable hotels counted, the pinned hotel lands at index 2.
            hotels.add(sponsoredCount, pinnedHotel);
        }
    }

    private void addDriveDirectBanner() {
        if (showDriveBanner) {
            Hotel placeholderHotel = new Hotel();
            placeholderHotel.setHotelName("DRIVEDIRECTBANNER");
            // before the last hotel, but no later than position 23
            int insertionPoint = hotels.size() < 24 ? Math.max(hotels.size() - 1, 0) : 23;
            hotels.add(insertionPoint, placeholderHotel);
        }
    }

    /**
     * A hotel counts as eligible when at least one of its four price fields is set.
     */
    private boolean isEligible(Hotel hotel) {
        return ValueChecks.isNotNull(hotel.getAvgPrice())
                || ValueChecks.isNotNull(hotel.getLowRatePrice())
                || ValueChecks.isNotNull(hotel.getPromoPrice())
                || ValueChecks.isNotNull(hotel.getLowRatePromoPrice());
    }
}
