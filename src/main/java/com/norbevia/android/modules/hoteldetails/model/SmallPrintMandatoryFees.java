/*
 * Read-only fees section: a title and an intro string, then four lists of text lines for deposits,
 * fees, fees in booking and taxes.
 */
package com.norbevia.android.modules.hoteldetails.model;

import java.io.Serializable;
import java.util.List;

/**
 * The mandatory fees section of the small print.
 */
public class SmallPrintMandatoryFees implements Serializable {

    private String title;

    private String intro;

    /**
     * Each list is returned as stored, not copied, and may be null or empty; code that shows them
     * must handle both cases.
     */
    private List<String> mandatoryDeposits;

    private List<String> mandatoryFees;

    private List<String> mandatoryFeesInBooking;

    private List<String> mandatoryTaxes;

    public String getTitle() {
        return title;
    }

    public String getIntro() {
        return intro;
    }

    public List<String> getMandatoryDeposits() {
        return mandatoryDeposits;
    }

    public List<String> getMandatoryFees() {
        return mandatoryFees;
    }

    public List<String> getMandatoryFeesInBooking() {
        return mandatoryFeesInBooking;
    }

    public List<String> getMandatoryTaxes() {
        return mandatoryTaxes;
    }
}
