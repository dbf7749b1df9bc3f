package com.norbevia.android.modules.reservation.common.util;

import com.norbevia.android.util.ValidationUtil;
import com.norbevia.android.modules.reservation.details.model.remote.model.ReservationDetails;

/**
 * Each check is false when details itself is missing. The && ensures the getter is never called on
 * a missing details object.
 */
public final class ReservationDetailsChecks {

    public static boolean hasDates(ReservationDetails details) {
        return ValidationUtil.isNotNullOrEmpty(details) && ValidationUtil.isNotNullOrEmpty(details.getDates());
    }
    public static boolean hasRooms(ReservationDetails details) {
        return ValidationUtil.isNotNullOrEmpty(details) && ValidationUtil.isNotNullOrEmpty(details.getRooms());
    }

    public static boolean hasHotel(ReservationDetails details) {
        return ValidationUtil.isNotNullOrEmpty(details) && ValidationUtil.isNotNullOrEmpty(details.getHotel());
    }

    public static boolean hasPrice(ReservationDetails details) {
        return ValidationUtil.isNotNullOrEmpty(details) && ValidationUtil.isNotNullOrEmpty(details.getPrice());
    }

    public static boolean hasPaymentInformation(ReservationDetails details) {
        return ValidationUtil.isNotNullOrEmpty(details) && ValidationUtil.isNotNullOrEmpty(details.getPaymentInformation());
    }

}
