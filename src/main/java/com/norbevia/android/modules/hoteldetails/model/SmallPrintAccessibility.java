/*
 * Read-only pair of a section title and a notAvailable text, both plain strings that may be null.
 */
package com.norbevia.android.modules.hoteldetails.model;

import java.io.Serializable;

/**
 * The accessibility section of the small print.
 */
public class SmallPrintAccessibility implements Serializable {

    private String title;

    private String notAvailable;

    public String getTitle() {
        return title;
    }

    public String getNotAvailable() {
        return notAvailable;
    }
}
