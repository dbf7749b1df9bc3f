package com.norbevia.android.modules.common.model.price;

import java.io.Serializable;

/**
 * A price as a whole number in the rate's currency.
 */
public class PriceDetails implements Serializable {

    private Integer value;

    public Integer getValue() {
        return value;
    }

    /**
     * The price of the rooms of a reservation (one night of the stay).
     */
    public static class PriceDetailsReservationRooms extends PriceDetails {
    }
}
