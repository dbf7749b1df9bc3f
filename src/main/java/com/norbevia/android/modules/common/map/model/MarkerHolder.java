package com.norbevia.android.modules.common.map.model;

import com.norbevia.android.modules.common.map.contracts.MarkerType;
import com.norbevia.android.modules.search.model.Hotel;

/**
 * A marker on the map: its type and the hotel it stands for (null for a plain location marker).
 */
public class MarkerHolder {

    private final MarkerType mapMarker;

    private final Hotel hotel;

    public MarkerHolder(MarkerType mapMarker, Hotel hotel) {
        this.mapMarker = mapMarker;
        this.hotel = hotel;
    }

    public MarkerType getMapMarker() {
        return mapMarker;
    }
}
