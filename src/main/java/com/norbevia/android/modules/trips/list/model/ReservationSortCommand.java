/*
 * Sorts the three lists of a reservation result by check-in date, each with its own comparator,
 * through one ReservationResultManipulator. As a ReservationManipulationCommand it can run as one
 * step among others on the same result.
 */
package com.norbevia.android.modules.trips.list.model;

import com.norbevia.android.modules.reservation.common.comparator.CheckInAscendingComparator;
import com.norbevia.android.modules.reservation.common.comparator.CheckInDescendingComparator;
import com.norbevia.android.modules.reservation.list.model.list.ReservationResult;
import com.norbevia.android.modules.reservation.list.model.list.ReservationResultManipulator;

/**
 * Sorts the trips of each list by check-in date.
 */
public class ReservationSortCommand implements ReservationManipulationCommand {

    /**
     * Created once per command and reused by every execute call.
     */
    private final ReservationResultManipulator manipulator = new ReservationResultManipulator();

    /**
     * Upcoming trips soonest first; completed and cancelled ones latest first.
     */
    @Override
    public void execute(ReservationResult reservationResult) {
        // The three sorts touch separate lists, so their order does not matter.
        manipulator.sortReservations(reservationResult.getReservationUpcoming(), new CheckInAscendingComparator());
        manipulator.sortReservations(reservationResult.getReservationCompleted(), new CheckInDescendingComparator());
        manipulator.sortReservations(reservationResult.getReservationCancelled(), new CheckInDescendingComparator());
    }
}
