package com.norbevia.android.modules.trips.list.model;

import com.norbevia.android.modules.reservation.list.model.list.ReservationResult;

/**
 * Drops duplicate trips and cancelled trips that are also upcoming or completed.
 */
public class ReservationFilterCommand implements ReservationManipulationCommand {

    @Override
    public void execute(ReservationResult reservationResult) {
        ReservationFilter.removeOverlaps(reservationResult);
    }
}
