/*
 * Carries the payment details that the reservation details call returns for a booking, all as
 * strings exactly as received.
 */
package com.norbevia.android.modules.reservation.details.model.remote.model;

import java.io.Serializable;

/**
 * Payment details of a reservation as the reservation details call returns them.
 */
public class PaymentInformation implements Serializable {
    private String lastNameOnCard;
    private String creditCardType;
    /**
     * Kept exactly as the call returned it; this class formats and shortens nothing.
     */
    private String creditCardNumber;

    public String getLastNameOnCard() {
        return lastNameOnCard;
    }

    public void setLastNameOnCard(String lastNameOnCard) {
        this.lastNameOnCard = lastNameOnCard;
    }

    public String getCreditCardType() {
        return creditCardType;
    }

    public void setCreditCardType(String creditCardType) {
        this.creditCardType = creditCardType;
    }

    public String getCreditCardNumber() {
        return creditCardNumber;
    }

    public void setCreditCardNumber(String creditCardNumber) {
        this.creditCardNumber = creditCardNumber;
    }
}
