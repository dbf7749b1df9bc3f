/*
 * A new chain always holds the sort command followed by the filter command. process runs them on
 * the same result object, then reads its upcoming, completed and cancelled lists, so the container
 * shows whatever the commands left there.
 */
package com.norbevia.android.modules.trips.list.model;

import com.norbevia.android.modules.common.card.ReservationSummary;
import com.norbevia.android.modules.reservation.common.model.Reservation;
import com.norbevia.android.modules.reservation.list.model.list.ReservationResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Executes a chain of {@link ReservationManipulationCommand}s in order on the lists of a reservation result
 * and converts the resulting lists to card view models.
 */
public class ReservationManipulationChain {

    private List<ReservationManipulationCommand> commandChain;


    public ReservationManipulationChain() {
        commandChain = new ArrayList<ReservationManipulationCommand>();
        // Sorting is added before filtering, and commands run in list order.
        commandChain.add(new ReservationSortCommand());
        commandChain.add(new ReservationFilterCommand());
    }

    public ReservationCardViewModelsContainer process(ReservationResult reservationResult) {
        for (ReservationManipulationCommand command : commandChain) {
            command.execute(reservationResult);
        }
        // The lists are read only after every command has run.
        return new ReservationCardViewModelsContainer(
                toViewModels(reservationResult.getReservationUpcoming()),
                toViewModels(reservationResult.getReservationCompleted()),
                toViewModels(reservationResult.getReservationCancelled()));
    }

    /**
     * Keeps the input order and yields an empty list for empty input; a null list throws.
     */
    private static List<ReservationSummary> toViewModels(List<Reservation> reservations) {
        List<ReservationSummary> result = new ArrayList<ReservationSummary>();
        for (Reservation r : reservations) {
            result.add(new ReservationSummary(r));
        }
        return result;
    }

}
