package com.norbevia.android.modules.loyalty.promo;

import com.norbevia.android.modules.hoteldetails.model.HotelRoomDetail;
import com.norbevia.android.modules.hoteldetails.model.HotelRoomPrice;
import com.norbevia.android.modules.search.model.Hotel;
import com.norbevia.android.util.ValueChecks;

import java.util.Arrays;
import java.util.List;

/**
 * Utility class for checking if certain hotels promos are running.
 */
public final class HotelPromoChecker {

    /**
     * Ids are matched as exact strings, with no trimming or numeric parsing.
     */
    private static final List<String> promoIds = Arrays.asList("443", "445");

    /**
     * Checks if the hotel has the promo.
     */
    public static boolean hasPromo(Hotel hotel) {
        return isPromoId(hotel.getPromoPriceId());
    }

    /**
     * Checks if the room price has the promo.
     */
    public static boolean hasRoomPromo(HotelRoomPrice roomPrice) {
        return isPromoId(roomPrice.getRoomPromoId());
    }

    /**
     * Checks if any of the hotels has the promo.
     */
    public static boolean anyHasPromo(List<Hotel> hotels) {
        // Stops at the first promo hotel, so the count seen here is only 0 or 1.
        return countPromo(hotels, true) > 0;
    }

    /**
     * Counts how many hotels have the promo.
     */
    public static int countPromoHotels(List<Hotel> hotels) {
        return countPromo(hotels, false);
    }

    /**
     * Checks if any of the rooms has the promo.
     */
    public static boolean anyRoomHasPromo(List<HotelRoomDetail> rooms) {
        // A null or empty list gives false. Each room's price is passed on as-is.
        if (ValueChecks.isNotEmptyCollection(rooms)) {
            for (HotelRoomDetail roomDetail : rooms) {
                if (hasRoomPromo(roomDetail.getRoomPrice())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * With returnAtFirst, returns 1 on the first match; otherwise counts every match. A null or
     * empty list gives 0.
     */
    private static int countPromo(List<Hotel> hotels, boolean returnAtFirst) {
        int count = 0;
        if (ValueChecks.isNotEmptyCollection(hotels)) {
            for (Hotel hotel : hotels) {
                if (hasPromo(hotel)) {
                    count++;
                    if (returnAtFirst) {
                        return count;
                    }
                }
            }
        }
        return count;

    }

    private static boolean isPromoId(String promoPriceId) {
        // check if the promo id is in the list
        return ValueChecks.isNotBlankText(promoPriceId) && promoIds.contains(promoPriceId);
    }
}
