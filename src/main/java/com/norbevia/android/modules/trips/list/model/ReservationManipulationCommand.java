package com.norbevia.android.modules.trips.list.model;

import com.norbevia.android.modules.reservation.list.model.list.ReservationResult;

/**
 * One step of the trips list preparation.
 */
public interface ReservationManipulationCommand {

    /**
     * Changes the lists of the result in place.
     */
    void execute(ReservationResult reservationResult);
}
