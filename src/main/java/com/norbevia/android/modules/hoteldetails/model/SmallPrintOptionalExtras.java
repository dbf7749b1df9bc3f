/*
 * Read-only optional extras section: a title and seven fee texts, one general policy text and six
 * by area (facilities, in-room, dining, children, pets and services). Each value is a single
 * string with no setter, so any of them may be null.
 */
package com.norbevia.android.modules.hoteldetails.model;

import java.io.Serializable;

/**
 * The optional extras section of the small print.
 */
public class SmallPrintOptionalExtras implements Serializable {

    private String title;

    private String feesPolicy;

    private String feesFacilities;

    private String feesInroom;

    private String feesDining;

    private String feesTravelingWithKids;

    private String feesTravelingWithPets;

    private String feesServices;

    public String getTitle() {
        return title;
    }

    public String getFeesPolicy() {
        return feesPolicy;
    }

    public String getFeesFacilities() {
        return feesFacilities;
    }

    public String getFeesInroom() {
        return feesInroom;
    }

    public String getFeesDining() {
        return feesDining;
    }

    public String getFeesTravelingWithKids() {
        return feesTravelingWithKids;
    }

    public String getFeesTravelingWithPets() {
        return feesTravelingWithPets;
    }

    public String getFeesServices() {
        return feesServices;
    }
}
