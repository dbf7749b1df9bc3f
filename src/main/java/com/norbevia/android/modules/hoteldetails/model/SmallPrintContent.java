/*
 * Read-only container for seven small-print sections, each of its own type; it has no logic, so a
 * missing section is just a null getter result, and readers must check each section before reading
 * into it.
 */
package com.norbevia.android.modules.hoteldetails.model;

import java.io.Serializable;

/**
 * The sections of a hotel's small print.
 */
public class SmallPrintContent implements Serializable {

    private SmallPrintPolicies policies;

    private SmallPrintMandatoryFees mandatoryFees;

    private SmallPrintOptionalExtras optionalExtras;

    /**
     * Reward-nights small print is kept here, apart from the collect text that HotelWelcomeRewards
     * carries.
     */
    private SmallPrintWelcomeReward welcomeRewards;

    private SmallPrintAccessibility accessibility;

    /**
     * Holds a SmallPrintCancellationPolicy, whose own first field is also named cancelPolicy.
     */
    private SmallPrintCancellationPolicy cancelPolicy;

    private SmallPrintTermsAndCondition termsAndCondition;

    public SmallPrintPolicies getPolicies() {
        return policies;
    }

    public SmallPrintMandatoryFees getMandatoryFees() {
        return mandatoryFees;
    }

    public SmallPrintOptionalExtras getOptionalExtras() {
        return optionalExtras;
    }

    public SmallPrintWelcomeReward getWelcomeRewards() {
        return welcomeRewards;
    }

    public SmallPrintAccessibility getAccessibility() {
        return accessibility;
    }

    public SmallPrintCancellationPolicy getCancelPolicy() {
        return cancelPolicy;
    }

    public SmallPrintTermsAndCondition getTermsAndCondition() {
        return termsAndCondition;
    }
}
