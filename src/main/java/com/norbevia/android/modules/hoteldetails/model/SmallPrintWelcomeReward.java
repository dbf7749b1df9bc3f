/*
 * Read-only reward nights section of three strings covering the credit card guarantee, unavailable
 * preferences and reservation info; none has a setter or a check, so each may be null.
 */
package com.norbevia.android.modules.hoteldetails.model;

import java.io.Serializable;

/**
 * The reward nights section of the small print.
 */
public class SmallPrintWelcomeReward implements Serializable {

    private String creditCardToGuarantee;

    private String preferencesNotAvailable;

    private String reservationInfo;

    public String getCreditCardToGuarantee() {
        return creditCardToGuarantee;
    }

    public String getPreferencesNotAvailable() {
        return preferencesNotAvailable;
    }

    public String getReservationInfo() {
        return reservationInfo;
    }
}
