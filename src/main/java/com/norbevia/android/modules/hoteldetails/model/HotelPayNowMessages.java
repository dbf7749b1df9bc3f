/*
 * Read-only set of six message strings for the pay-now option: a currency note and five texts
 * whose names share the etpInterstitialPre_ prefix. It mirrors the pay-later type's
 * etpInterstitialPost_ set and has one extra coupons entry; all values may be null.
 */
package com.norbevia.android.modules.hoteldetails.model;

import java.io.Serializable;

/**
 * The texts of the pay-now choice.
 */
public class HotelPayNowMessages implements Serializable {

    private String paymentCurrencyMessage;

    private String etpInterstitialPre_hcomPayment;

    private String etpInterstitialPre_localCurrency;

    private String etpInterstitialPre_cancelPolicy;

    private String etpInterstitialPre_wr;

    private String etpInterstitialPre_coupons;

    public String getPaymentCurrencyMessage() {
        return paymentCurrencyMessage;
    }

    public String getEtpInterstitialPre_hcomPayment() {
        return etpInterstitialPre_hcomPayment;
    }

    public String getEtpInterstitialPre_localCurrency() {
        return etpInterstitialPre_localCurrency;
    }

    public String getEtpInterstitialPre_cancelPolicy() {
        return etpInterstitialPre_cancelPolicy;
    }

    public String getEtpInterstitialPre_wr() {
        return etpInterstitialPre_wr;
    }

    /**
     * Has no counterpart among the pay-later messages.
     */
    public String getEtpInterstitialPre_coupons() {
        return etpInterstitialPre_coupons;
    }
}
