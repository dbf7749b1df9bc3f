/*
 * Raw response of the details call: a view type, an optional failure object and the details
 * payload, judged together by isFailed.
 */
package com.norbevia.android.modules.reservation.details.model.remote;

import com.norbevia.android.util.ValueChecks;
import com.norbevia.android.modules.reservation.details.model.remote.model.ReservationDetails;
import com.norbevia.android.modules.reservation.list.model.list.ReservationFail;

import java.io.Serializable;

/**
 * Model to store the raw reservation details retrieved by the remote api call.
 *
 */
public class ReservationDetailsResultContainer implements Serializable {

    private String viewType;
    private ReservationFail errorObject;
    private ReservationDetails reservationDetails;

    public String getViewType() {
        return viewType;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    public ReservationFail getErrorObject() {
        return errorObject;
    }

    public void setErrorObject(ReservationFail errorObject) {
        this.errorObject = errorObject;
    }

    public ReservationDetails getReservationDetails() {
        return reservationDetails;
    }

    public void setReservationDetails(ReservationDetails reservationDetails) {
        this.reservationDetails = reservationDetails;
    }

    public boolean isFailed() {
        // Success needs all three: viewType exactly "SUCCESS" (case-sensitive, and null fails),
        // non-null details and a null error object. For example, viewType "SUCCESS" with details
        // present but errorObject set still counts as failed.
        return (!"SUCCESS".equals(viewType) || ValueChecks.isNull(reservationDetails) || ValueChecks.isNotNull(errorObject));
    }
}
