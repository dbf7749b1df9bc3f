package com.usebutton.sdk.context;

/**
 * Stand-in for the Button SDK (no registry serves it): a named or unnamed position.
 */
public class Location {

    private final String name;
    private final double latitude;
    private final double longitude;

    public Location(String name, double latitude, double longitude) {
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public Location(double latitude, double longitude) {
        this(null, latitude, longitude);
    }
}
