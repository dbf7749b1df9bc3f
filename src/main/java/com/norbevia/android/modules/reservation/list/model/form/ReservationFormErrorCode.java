/*
 * Error codes for the reservation form, each carrying a report key that toString returns instead
 * of the constant name.
 */
package com.norbevia.android.modules.reservation.list.model.form;

/**
 * Enumeration of reservation form errors.
 */
public enum ReservationFormErrorCode {
    EMPTY_LAST_NAME_FIELD("profiles.required.lastName"),
    EMPTY_CONFIRMATION_NUMBER_AND_CREDIT_CARD_NUMBER_FIELDS("profiles.required.confirmationNumberOrCreditCardNumber"),

    /**
     * The service adds REMOTE_SERVICE_ACCESS_PROBLEM on an IOException or a null parsed response,
     * and REMOTE_SERVICE_REMOTE_ERROR when the parsed container reports errors.
     */
    REMOTE_SERVICE_ACCESS_PROBLEM("profiles.service.accessProblem"),
    REMOTE_SERVICE_REMOTE_ERROR("profiles.service.remoteError"),
    AUTO_SIGNIN_ERROR("profiles.service.autoSignInError"),
    OFFLINE_RESERVATIONS_NOT_SAVED("profiles.service.offlineReservationsNotSaved");

    private String reportName;

    ReservationFormErrorCode(String reportName) {
        this.reportName = reportName;
    }

    @Override
    public String toString() {
        // Example: EMPTY_LAST_NAME_FIELD prints as profiles.required.lastName.
        return reportName;
    }
}
