/*
 * Pairs a reservation list lookup with the error codes found along the way. The factories wrap the
 * given ReservationResult in a ReservationResultContainer marked as a success view, then copy the
 * error list into this object; fromReservationResult is the case with no errors. Callers can test
 * hasErrors before using the remote result.
 */
package com.norbevia.android.modules.reservation.list.model.form;

import com.norbevia.android.modules.common.model.response.ViewType;
import com.norbevia.android.modules.reservation.list.model.list.ReservationResult;
import com.norbevia.android.modules.reservation.list.model.list.ReservationResultContainer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Outcome of a reservation list lookup: the remote result and the errors found on the way.
 */
public class ReservationFormResult {

    /**
     * Starts empty, so a result made with the no-arg constructor reports no errors. setErrors can
     * replace it with null, which hasErrors also treats as no errors.
     */
    private List<ReservationFormErrorCode> errors = new ArrayList<ReservationFormErrorCode>();
    private ReservationResultContainer remoteResult;

    /**
     * A result that holds the given reservations and errors.
     */
    public static ReservationFormResult create(ReservationResult reservationResult, List<ReservationFormErrorCode> errors) {
        ReservationFormResult formResult = new ReservationFormResult();
        ReservationResultContainer container = new ReservationResultContainer();
        // The container is marked SUCCESS even when errors are passed, because the errors are kept
        // on this object and not in the container.
        container.setViewType(ViewType.SUCCESS);
        container.setReservationResult(reservationResult);
        formResult.setRemoteResult(container);
        // The copy is a mutable ArrayList, while the list from fromReservationResult is the
        // immutable Collections.emptyList.
        formResult.setErrors(new ArrayList<ReservationFormErrorCode>(errors));
        return formResult;
    }

    public static ReservationFormResult fromReservationResult(ReservationResult reservationResult) {
        return create(reservationResult, Collections.<ReservationFormErrorCode>emptyList());
    }

    public List<ReservationFormErrorCode> getErrors() {
        return errors;
    }

    public void setErrors(List<ReservationFormErrorCode> errors) {
        this.errors = errors;
    }

    public ReservationResultContainer getRemoteResult() {
        return remoteResult;
    }

    public void setRemoteResult(ReservationResultContainer remoteResult) {
        this.remoteResult = remoteResult;
    }

    public boolean hasErrors() {
        return errors != null && !errors.isEmpty();
    }
}
