/*
 * Collects the outcome of one reservation details load: the raw result container, the mapped
 * Reservation, error codes and two flags. isFailed combines the flag and the result, so the result
 * should be set before asking whether the load failed. A context with no result always reports
 * failure.
 */
package com.norbevia.android.modules.reservation.details.model.remote;

import com.norbevia.android.util.ValueChecks;
import com.norbevia.android.modules.common.model.error.ErrorCodes;
import com.norbevia.android.modules.reservation.common.model.Reservation;

import java.util.ArrayList;
import java.util.List;

/**
 * Class to store all retrieved data relating to the reservation details.
 *
 */
public class ReservationDetailsRequestContext {

    /**
     * Starts empty and only grows through addError; adding an error does not set hasErrors, and
     * isFailed does not read this list.
     */
    private List<ErrorCodes> errors = new ArrayList<ErrorCodes>();
    private ReservationDetailsResultContainer result;
    private Reservation reservation;
    private boolean hasErrors;
    private boolean isFromLocalDb;

    public List<ErrorCodes> getErrors() {
        return errors;
    }

    public void addError(final ErrorCodes error) {
        this.errors.add(error);
    }

    public ReservationDetailsResultContainer getReservationResult() {
        return result;
    }

    public void setReservationResult(final ReservationDetailsResultContainer result) {
        this.result = result;
    }

    public Reservation getReservation() {
        return reservation;
    }

    public void setReservation(final Reservation reservation) {
        this.reservation = reservation;
    }

    public boolean isFailed() {
        // The null check comes first so the short-circuit keeps result.isFailed() from running on
        // a null result.
        return ValueChecks.isNull(this.result) || this.hasErrors || this.result.isFailed();
    }

    public void setHasError(final boolean hasErrors) {
        this.hasErrors = hasErrors;
    }

    public boolean isFromLocalDb() {
        return isFromLocalDb;
    }

    public void setFromLocalDb(final boolean isFromLocalDb) {
        this.isFromLocalDb = isFromLocalDb;
    }

}
