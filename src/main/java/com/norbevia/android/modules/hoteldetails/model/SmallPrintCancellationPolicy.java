/*
 * Read-only pair of cancellation policy strings, the second named cancelPolicyCanvary; neither has
 * a setter, and either may be null.
 */
package com.norbevia.android.modules.hoteldetails.model;

import java.io.Serializable;

/**
 * The cancellation section of the small print.
 */
public class SmallPrintCancellationPolicy implements Serializable {

    private String cancelPolicy;

    private String cancelPolicyCanvary;

    public String getCancelPolicy() {
        return cancelPolicy;
    }

    public String getCancelPolicyCanvary() {
        return cancelPolicyCanvary;
    }
}
