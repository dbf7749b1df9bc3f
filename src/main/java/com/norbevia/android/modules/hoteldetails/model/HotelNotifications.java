/*
 * Holds one notice that reuses the message-plus-free-text type; with no setter, the field is set
 * only through deserialization.
 */
package com.norbevia.android.modules.hoteldetails.model;

import java.io.Serializable;

/**
 * Notices about a hotel.
 */
public class HotelNotifications implements Serializable {

    private SpecialCheckInInstructions renovationNotice;

    public SpecialCheckInInstructions getRenovationNotice() {
        return renovationNotice;
    }
}
