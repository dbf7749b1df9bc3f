/*
 * Null guards for a ReservationDetails: each static method returns true only when the details
 * object and one of its sections are both non-null, so callers can test a section before
 * dereferencing it.
 */
package com.norbevia.android.modules.reservation.common.util;

import com.norbevia.android.util.ValueChecks;
import com.norbevia.android.modules.reservation.details.model.remote.model.ReservationDetails;

public final class ReservationDetailsChecks {

    /**
     * The && short-circuits, so a null details is never dereferenced; a null details and a missing
     * section both give false, and callers cannot tell them apart.
     */
    public static boolean hasDates(ReservationDetails details) {
        return ValueChecks.isNotNull(details) && ValueChecks.isNotNull(details.getDates());
    }
    public static boolean hasRooms(ReservationDetails details) {
        return ValueChecks.isNotNull(details) && ValueChecks.isNotNull(details.getRooms());
    }

    public static boolean hasHotel(ReservationDetails details) {
        return ValueChecks.isNotNull(details) && ValueChecks.isNotNull(details.getHotel());
    }

    public static boolean hasPrice(ReservationDetails details) {
        return ValueChecks.isNotNull(details) && ValueChecks.isNotNull(details.getPrice());
    }

    public static boolean hasPaymentInformation(ReservationDetails details) {
        return ValueChecks.isNotNull(details) && ValueChecks.isNotNull(details.getPaymentInformation());
    }

}
