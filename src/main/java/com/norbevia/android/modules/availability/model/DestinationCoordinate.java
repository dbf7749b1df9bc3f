/*
 * Latitude and longitude copied from a Geolocation when the object is built, for an availability
 * request body.
 */
package com.norbevia.android.modules.availability.model;

import com.norbevia.android.modules.common.model.geolocation.Geolocation;

/**
 * Position of the destination in an availability request body.
 */
public class DestinationCoordinate {

    private Double lat;
    private Double lng;

    public DestinationCoordinate(Geolocation location) {
        // A null location throws NullPointerException here; the values are read once and later
        // changes to the Geolocation are not seen.
        this.lat = location.getLat();
        this.lng = location.getLng();
    }

    public Double getLat() {
        return lat;
    }

    public Double getLng() {
        return lng;
    }
}
