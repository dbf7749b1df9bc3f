/*
 * Decides the status shown for a reservation from its stored state and the number of days from now
 * to its check-in and check-out dates.
 */
package com.norbevia.android.modules.trips.details.status;

import com.norbevia.android.modules.common.model.time.CurrentTimeProvider;
import com.norbevia.android.modules.reservation.common.model.ReservationState;
import com.norbevia.android.modules.trips.details.cards.hero.model.TripDetailsHeroCardModel;
import com.norbevia.android.util.DateUtils;

public class TripStatusResolver {

    public ReservationState resolveState(TripDetailsHeroCardModel tripDetailsModel, CurrentTimeProvider timeProvider) {
        ReservationState reservationState = tripDetailsModel.getReservationState();
        // A cancelled reservation keeps that state whatever the dates. Any other state is
        // recomputed.
        if (!ReservationState.CANCELLED.equals(reservationState)) {
            long daysBeforeCheckIn = DateUtils.daysBetweenNow(tripDetailsModel.getCheckInDate(), timeProvider);
            long daysBeforeCheckOut = DateUtils.daysBetweenNow(tripDetailsModel.getCheckOutDate(),timeProvider);
            // A positive day count is treated as the date still being ahead. Upcoming covers
            // future stays and stays in progress, including check-out day: check-in -2 with
            // check-out 0 gives UPCOMING, while check-out -1 gives COMPLETED.
            if (daysBeforeCheckIn > 0 || (daysBeforeCheckIn <= 0 && daysBeforeCheckOut >= 0)) {
                reservationState = ReservationState.UPCOMING;
            } else {
                reservationState = ReservationState.COMPLETED;
            }
        }
        return reservationState;
    }
}
