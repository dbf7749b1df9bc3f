/*
 * Fills one ReservationResult through chained calls, each passing straight to the matching setter,
 * so a null list becomes an empty one there.
 */
package com.norbevia.android.modules.reservation.list.model.list;

import com.norbevia.android.modules.reservation.common.model.Reservation;
import java.util.List;

/**
 * Builds a ReservationResult; a null list is kept as an empty one.
 */
public class ReservationResultBuilder {

    /**
     * build returns this same instance every time, so a with call made after build still changes
     * the result already handed out.
     */
    private final ReservationResult result = new ReservationResult();

    public ReservationResultBuilder withUpcoming(List<Reservation> reservations) {
        result.setReservationUpcoming(reservations);
        return this;
    }

    public ReservationResultBuilder withCompleted(List<Reservation> reservations) {
        result.setReservationCompleted(reservations);
        return this;
    }

    public ReservationResultBuilder withCancelled(List<Reservation> reservations) {
        result.setReservationCancelled(reservations);
        return this;
    }

    public ReservationResultBuilder withPending(List<Reservation> reservations) {
        result.setReservationPending(reservations);
        return this;
    }

    public ReservationResult build() {
        return result;
    }
}
