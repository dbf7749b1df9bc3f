/*
 * Read-only set of five message strings for the pay-later option: one currency note and four texts
 * whose names share the etpInterstitialPost_ prefix. Values arrive only through deserialization,
 * and any of them may be null.
 */
package com.norbevia.android.modules.hoteldetails.model;

import java.io.Serializable;

/**
 * The texts of the pay-later choice.
 */
public class HotelPayLaterMessages implements Serializable {

    /**
     * Same field name as in the pay-now messages type, so each option carries its own currency
     * note.
     */
    private String paymentCurrencyMessage;

    private String etpInterstitialPost_checkoutPay;

    private String etpInterstitialPost_payAtHotel;

    private String etpInterstitialPost_cancelPolicy;

    private String etpInterstitialPost_wr;

    public String getPaymentCurrencyMessage() {
        return paymentCurrencyMessage;
    }

    public String getEtpInterstitialPost_checkoutPay() {
        return etpInterstitialPost_checkoutPay;
    }

    public String getEtpInterstitialPost_payAtHotel() {
        return etpInterstitialPost_payAtHotel;
    }

    public String getEtpInterstitialPost_cancelPolicy() {
        return etpInterstitialPost_cancelPolicy;
    }

    public String getEtpInterstitialPost_wr() {
        return etpInterstitialPost_wr;
    }
}
