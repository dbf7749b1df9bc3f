/*
 * Read-only terms section: a title, two disclaimer strings with Gds1 and Gds2 suffixes, a check-in
 * policy text, a currency disclaimer and a tax-excluded disclaimer.
 */
package com.norbevia.android.modules.hoteldetails.model;

import java.io.Serializable;

/**
 * The terms section of the small print.
 */
public class SmallPrintTermsAndCondition implements Serializable {

    private String title;

    /**
     * The two numbered disclaimers are separate fields with no ordering or joining logic here; the
     * reader decides how to combine them.
     */
    private String additionalDisclaimerGds1;

    private String additionalDisclaimerGds2;

    private String checkInPolicyText;

    private String currencyDisclaimer;

    private String taxExcludedDisclaimer;

    public String getTitle() {
        return title;
    }

    public String getAdditionalDisclaimerGds1() {
        return additionalDisclaimerGds1;
    }

    public String getAdditionalDisclaimerGds2() {
        return additionalDisclaimerGds2;
    }

    public String getCheckInPolicyText() {
        return checkInPolicyText;
    }

    public String getCurrencyDisclaimer() {
        return currencyDisclaimer;
    }

    public String getTaxExcludedDisclaimer() {
        return taxExcludedDisclaimer;
    }
}
