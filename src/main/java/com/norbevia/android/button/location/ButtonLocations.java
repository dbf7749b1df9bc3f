/*
 * Holds the user's and the subject's positions for the drop-in, and either may be absent.
 * Instances come from the nested builder, whose named locations are copied in at build time. The
 * object is mutable: setUserLocation replaces the user position with an unnamed one, as
 * LocationFetcher does with a fresh device fix. isEmpty tells callers whether any position is
 * present.
 */
package com.norbevia.android.button.location;

import com.usebutton.sdk.context.Location;

public class ButtonLocations {

    private Location userLocation;
    private Location subjectLocation;

    ButtonLocations(final ButtonLocationsBuilder builder) {
        this.userLocation = builder.userLocation;
        this.subjectLocation = builder.subjectLocation;
    }

    public Location getUserLocation() {
        return userLocation;
    }

    public Location getSubjectLocation() {
        return subjectLocation;
    }

    public static class ButtonLocationsBuilder {

        private Location userLocation;
        private Location subjectLocation;

        public ButtonLocations build() {
            return new ButtonLocations(this);
        }

        public ButtonLocationsBuilder setUserLocation(final String name, final double latitude, final double longitude) {
            this.userLocation = new Location(name, latitude, longitude);
            return this;
        }

        public ButtonLocationsBuilder setSubjectLocation(final String name, final double latitude, final double longitude) {
            this.subjectLocation = new Location(name, latitude, longitude);
            return this;
        }

    }

    public void setUserLocation(final double lat, final double lng) {
        this.userLocation = new Location(lat, lng);
    }

    /**
     * True only when neither position is set, since one position is enough to build a context.
     */
    public boolean isEmpty() {
        return userLocation == null && subjectLocation == null;
    }
}
