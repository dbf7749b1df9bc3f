/*
 * Read-only policies section: a title plus service, additional and facility policy texts, each a
 * single string that may be null because nothing here sets or checks it.
 */
package com.norbevia.android.modules.hoteldetails.model;

import java.io.Serializable;

/**
 * The policies section of the small print.
 */
public class SmallPrintPolicies implements Serializable {

    private String title;

    private String servicePolicies;

    private String additionalPolicies;

    private String facilityPolicies;

    public String getTitle() {
        return title;
    }

    public String getServicePolicies() {
        return servicePolicies;
    }

    public String getAdditionalPolicies() {
        return additionalPolicies;
    }

    public String getFacilityPolicies() {
        return facilityPolicies;
    }
}
