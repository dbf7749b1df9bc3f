/*
 * Turns a parsed reservation container into the contents of a form result. A null container
 * records an access problem. A container that reports errors records a remote error and copies its
 * error object into an error view. Otherwise the lists are restamped with their states,
 * deduplicated across lists, adjusted by checkout date and stored as a success view.
 */
package com.norbevia.android.modules.reservation.list.service.filter;

import com.norbevia.android.modules.common.model.response.ViewType;
import com.norbevia.android.modules.reservation.common.model.Reservation;
import com.norbevia.android.modules.reservation.common.model.ReservationState;
import com.norbevia.android.modules.reservation.list.model.form.ReservationFormErrorCode;
import com.norbevia.android.modules.reservation.list.model.form.ReservationFormResult;
import com.norbevia.android.modules.reservation.list.model.list.ReservationResult;
import com.norbevia.android.modules.reservation.list.model.list.ReservationResultBuilder;
import com.norbevia.android.modules.reservation.list.model.list.ReservationResultContainer;
import com.norbevia.android.modules.reservation.list.model.list.ReservationResultManipulator;

import java.util.List;

public class ReservationResultDispatcher {

    /**
     * data must be non-null with a writable error collection, since every branch writes into it
     * and nothing is returned.
     */
    public void dispatch(ReservationResultContainer resultContainer, ReservationFormResult data) {
        if (resultContainer == null) {
            //dispatch general connectivity error
            data.getErrors().add(ReservationFormErrorCode.REMOTE_SERVICE_ACCESS_PROBLEM);
        } else if (resultContainer.hasErrors()) {
            //dispatch service error
            data.getErrors().add(ReservationFormErrorCode.REMOTE_SERVICE_REMOTE_ERROR);
            dispatchError(resultContainer, data);
        } else {
            //dispatch success
            dispatchSuccess(resultContainer, data);
        }
    }

    private void dispatchSuccess(ReservationResultContainer resultContainer, ReservationFormResult data) {
        // States are set from list membership before the manipulator runs, so its moves start from
        // consistent states; pending reservations keep whatever state they arrived with.
        updateStates(resultContainer);

        ReservationResultContainer resultContainerFiltered = new ReservationResultContainer();
        resultContainerFiltered.setViewType(ViewType.SUCCESS);

        // One deduplicator serves all four lists, so the call order decides precedence. Example: a
        // reservation with the same ids in both the cancelled and upcoming lists stays only in
        // cancelled.
        ReservationDeduplicator deduplicator = new ReservationDeduplicator();
        ReservationResultBuilder builder = new ReservationResultBuilder();
        // The container's reservation result must be non-null, while a null individual list
        // becomes an empty one.
        builder.withCancelled(deduplicator.removeDuplicates(resultContainer.getReservationResult().getReservationCancelled()));
        builder.withCompleted(deduplicator.removeDuplicates(resultContainer.getReservationResult().getReservationCompleted()));
        builder.withPending(deduplicator.removeDuplicates(resultContainer.getReservationResult().getReservationPending()));
        builder.withUpcoming(deduplicator.removeDuplicates(resultContainer.getReservationResult().getReservationUpcoming()));
        ReservationResult reservationResult = builder.build();

        ReservationResultManipulator manipulator = new ReservationResultManipulator();
        // Upcoming and completed moves happen after deduplication, so a moved item cannot
        // duplicate one with the same ids already in the target list.
        manipulator.applyStateChanges(reservationResult);

        // A new container is stored instead of the server's, so only the filtered lists and the
        // success view type reach the caller.
        resultContainerFiltered.setReservationResult(reservationResult);
        data.setRemoteResult(resultContainerFiltered);
    }

    private void updateStates(ReservationResultContainer resultContainer) {
        // Assumes a non-null reservation result; null lists are skipped.
        ReservationResult reservationResult = resultContainer.getReservationResult();
        List<Reservation> reservationCancelled = reservationResult.getReservationCancelled();
        List<Reservation> reservationUpcoming = reservationResult.getReservationUpcoming();
        List<Reservation> reservationCompleted = reservationResult.getReservationCompleted();

        if (reservationCancelled != null) {
            for (Reservation reservation : reservationCancelled) {
                reservation.setState(ReservationState.CANCELLED);
            }
        }

        if (reservationUpcoming != null) {
            for (Reservation reservation : reservationUpcoming) {
                reservation.setState(ReservationState.UPCOMING);
            }
        }

        if (reservationCompleted != null) {
            for (Reservation reservation : reservationCompleted) {
                reservation.setState(ReservationState.COMPLETED);
            }
        }
    }

    private void dispatchError(ReservationResultContainer resultContainer, ReservationFormResult data) {
        // The error view replaces any earlier remote result with an empty container holding only
        // the view type and the server's error object.
        data.setRemoteResult(new ReservationResultContainer());
        data.getRemoteResult().setViewType(ViewType.ERROR);
        data.getRemoteResult().setErrorObject(resultContainer.getErrorObject());
    }
}
