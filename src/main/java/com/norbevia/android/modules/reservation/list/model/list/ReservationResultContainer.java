package com.norbevia.android.modules.reservation.list.model.list;

import com.norbevia.android.modules.common.model.response.ViewType;
import java.io.Serializable;

/**
 * Reservation list call response: view type, error object and the reservations.
 */
public class ReservationResultContainer implements Serializable {

    private ViewType viewType;
    private ReservationFail errorObject;
    private ReservationResult reservationResult;

    public ViewType getViewType() {
        return viewType;
    }

    public void setViewType(ViewType viewType) {
        this.viewType = viewType;
    }

    public ReservationFail getErrorObject() {
        return errorObject;
    }

    public void setErrorObject(ReservationFail errorObject) {
        this.errorObject = errorObject;
    }

    public ReservationResult getReservationResult() {
        return reservationResult;
    }

    public void setReservationResult(ReservationResult reservationResult) {
        this.reservationResult = reservationResult;
    }

    /**
     * Errors are an error view or an error object from the server.
     */
    public boolean hasErrors() {
        return viewType == ViewType.ERROR || errorObject != null;
    }
}
