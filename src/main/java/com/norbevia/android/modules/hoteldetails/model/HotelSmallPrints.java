package com.norbevia.android.modules.hoteldetails.model;

import java.io.Serializable;

/**
 * The small print of a hotel.
 */
public class HotelSmallPrints implements Serializable {

    private SmallPrintContent content;

    public SmallPrintContent getContent() {
        return content;
    }
}
