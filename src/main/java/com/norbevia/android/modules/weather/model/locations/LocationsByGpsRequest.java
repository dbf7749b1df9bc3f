/*
 * Immutable query for weather locations near a coordinate pair; the Builder holds the Geolocation
 * until build() copies it into a new request.
 */
package com.norbevia.android.modules.weather.model.locations;

import com.norbevia.android.modules.common.model.geolocation.Geolocation;

/**
 * Location search by coordinates.
 */
public class LocationsByGpsRequest {

    private final Geolocation geolocation;

    private LocationsByGpsRequest(Builder builder) {
        this.geolocation = builder.geolocation;
    }

    public Geolocation getGeolocation() {
        return geolocation;
    }

    public static class Builder {

        /**
         * Null until setGeolocation is called, and build() does not check it.
         */
        private Geolocation geolocation;

        public Builder setGeolocation(Geolocation geolocation) {
            this.geolocation = geolocation;
            return this;
        }

        public LocationsByGpsRequest build() {
            return new LocationsByGpsRequest(this);
        }
    }
}
