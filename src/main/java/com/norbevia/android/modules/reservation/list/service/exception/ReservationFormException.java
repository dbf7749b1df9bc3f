/*
 * Checked exception carrying one reservation form error code, which is read back through
 * getErrorCode.
 */
package com.norbevia.android.modules.reservation.list.service.exception;

import com.norbevia.android.modules.reservation.list.model.form.ReservationFormErrorCode;

/**
 * Custom exception wrapping form error codes.
 */
public class ReservationFormException extends Exception {

    private final ReservationFormErrorCode errorCode;


    /**
     * No message or cause is set; the code is the only payload.
     */
    public ReservationFormException(ReservationFormErrorCode errorCode) {
        this.errorCode = errorCode;
    }


    public ReservationFormErrorCode getErrorCode() {
        return errorCode;
    }

}
