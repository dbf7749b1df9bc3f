package com.norbevia.android.modules.hoteldetails.model;

import java.io.Serializable;
import java.util.List;

/**
 * The facility groups in the hotel (or in the room).
 */
public class InTheHotel implements Serializable {

    private List<Attribute> items;

    public List<Attribute> getItems() {
        return items;
    }
}
