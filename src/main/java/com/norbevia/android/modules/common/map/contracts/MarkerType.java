/*
 * Marker kinds the map can draw, each flagged by whether it marks a hotel; MarkerTypeResolver
 * picks among the four SRP values.
 */
package com.norbevia.android.modules.common.map.contracts;

public enum MarkerType {

    SRP_HOTEL(true),
    SRP_HOTEL_SAVED(true),
    SRP_HOTEL_UNAVAILABLE(true),
    SRP_HOTEL_SAVED_UNAVAILABLE(true),

    CURRENT_LOCATION(false),
    DESTINATION(false),
    HOTEL_ON_PROPERTY_MAP(false);

    private boolean isHotelMarker;

    private MarkerType(boolean isHotelMarker) {
        this.isHotelMarker = isHotelMarker;
    }
}
