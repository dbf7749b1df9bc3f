package com.usebutton.sdk;

import com.usebutton.sdk.context.Location;

/**
 * Stand-in for the Button SDK (no registry serves it): what a drop-in is about, a user location
 * and a subject location.
 */
public class ButtonContext {

    private Location userLocation;
    private Location subjectLocation;

    public static ButtonContext withUserLocation(Location location) {
        ButtonContext context = new ButtonContext();
        context.userLocation = location;
        return context;
    }

    public static ButtonContext withSubjectLocation(Location location) {
        ButtonContext context = new ButtonContext();
        context.subjectLocation = location;
        return context;
    }

    public void setSubjectLocation(Location location) {
        this.subjectLocation = location;
    }
}
