package com.norbevia.android.modules.hoteldetails.model;

import java.io.Serializable;

/**
 * A notice with a message and a free text block.
 */
public class SpecialCheckInInstructions implements Serializable {

    private String message;

    private String freeTextBlock;

    public String getMessage() {
        return message;
    }

    public String getFreeTextBlock() {
        return freeTextBlock;
    }
}
