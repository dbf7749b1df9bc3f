/*
 * Null-tolerant checks for whether a reservation result holds any upcoming, completed or cancelled
 * reservations.
 */
package com.norbevia.android.modules.reservation.list.model.list;

import com.norbevia.android.modules.reservation.common.model.Reservation;
import com.norbevia.android.util.ValueChecks;

import java.util.List;

public class ReservationUtil {

    public boolean hasAnyReservations(ReservationResult reservationResult) {
        // A null result counts as having none, and pending reservations are not checked, so a
        // result holding only pending entries returns false.
        return (null != reservationResult) &&
                (hasUpcoming(reservationResult.getReservationUpcoming())
                        || hasCompleted(reservationResult.getReservationCompleted())
                        || hasCancelled(reservationResult.getReservationCancelled()));
    }

    /**
     * Each helper is true only for a collection that ValueChecks reports as non-empty.
     */
    public boolean hasCancelled(List<Reservation> reservationCancelled) {
        return ValueChecks.isNotEmptyCollection(reservationCancelled);
    }

    public boolean hasCompleted(List<Reservation> reservationCompleted) {
        return ValueChecks.isNotEmptyCollection(reservationCompleted);
    }

    public boolean hasUpcoming(List<Reservation> reservationUpcoming) {
        return ValueChecks.isNotEmptyCollection(reservationUpcoming);
    }
}
