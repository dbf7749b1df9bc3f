package com.norbevia.android.modules.hoteldetails.model;

import java.io.Serializable;

/**
 * The urgency message of a room rate (for instance how many rooms are left).
 */
public class RoomsLeft implements Serializable {

    private String message;

    private boolean urgent;

    public String getMessage() {
        return message;
    }

    public boolean isUrgent() {
        return urgent;
    }

    public boolean hasMessage() {
        return message != null && message.trim().length() > 0;
    }
}
