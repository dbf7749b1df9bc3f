/*
 * Replaces the parent's pay-now report with a pay-later report of the room's hybrid price details,
 * then runs the same room-details navigation. It is built from an existing room-details listener,
 * whose state it copies.
 */
package com.norbevia.android.modules.hotel.details.room.handlers;

import com.norbevia.android.analytics.HotelDetailsTracker;

public class HybridPriceRoomClickListener extends RoomDetailsClickListener {

    private final HotelDetailsTracker priceReporter;

    public HybridPriceRoomClickListener(RoomDetailsClickListener roomDetailsClickListener, HotelDetailsTracker priceReporter) {
        super(roomDetailsClickListener);
        this.priceReporter = priceReporter;
    }

    @Override
    protected void reportHybridPrice() {
        priceReporter.trackHybridPayLater(getRoomDetail().getHybridPriceReportingDetails());
    }
}
