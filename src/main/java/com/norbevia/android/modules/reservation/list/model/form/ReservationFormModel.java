/*
 * Carries the find-a-booking entries to the validators, which read the last name, confirmation
 * number and credit card number.
 */
package com.norbevia.android.modules.reservation.list.model.form;

import java.io.Serializable;

/**
 * The values of the find-a-booking form.
 */
public class ReservationFormModel implements Serializable {
    /**
     * Strings stay null until they are set; the validators pass them to ValueChecks.isBlankText.
     */
    private String lastName;
    private String confirmationNumber;
    private String creditCardNumber;
    /**
     * False until setFromDeepLink(true) is called.
     */
    private boolean fromDeepLink;

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getConfirmationNumber() {
        return confirmationNumber;
    }

    public void setConfirmationNumber(String confirmationNumber) {
        this.confirmationNumber = confirmationNumber;
    }

    public String getCreditCardNumber() {
        return creditCardNumber;
    }

    public void setCreditCardNumber(String creditCardNumber) {
        this.creditCardNumber = creditCardNumber;
    }

    public boolean isFromDeepLink() {
        return fromDeepLink;
    }

    public void setFromDeepLink(boolean fromDeepLink) {
        this.fromDeepLink = fromDeepLink;
    }
}
