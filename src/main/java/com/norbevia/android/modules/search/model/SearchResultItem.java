package com.norbevia.android.modules.search.model;

import java.io.Serializable;

/**
 * An item of a search result that has a position on the map.
 */
public abstract class SearchResultItem implements Serializable {

    private Double lat;
    private Double lon;

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLon() {
        return lon;
    }

    public void setLon(Double lon) {
        this.lon = lon;
    }
}
