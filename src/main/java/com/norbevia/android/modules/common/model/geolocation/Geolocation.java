/*
 * Holds a latitude and longitude in degrees as nullable Doubles, bound to the JSON keys lat and
 * lng, with conversion to and from integer microdegrees. Equality and hashing use both values and
 * tolerate nulls.
 */
package com.norbevia.android.modules.common.model.geolocation;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Locale;

/**
 * Represents the coordinates of a geographical location.
 * 
 */
public class Geolocation implements Serializable {

    private static final double CLOSENESS_LIMIT = 6.78;
    private static final int DEGREES_180 = 180;
    private static final double MICRODEGREE_MULTIPLIER = 1e6;

    @SuppressWarnings("checkstyle:JavadocVariable")
    @JsonProperty("lat")
    private Double lat;

    @SuppressWarnings("checkstyle:JavadocVariable")
    @JsonProperty("lng")
    private Double lng;


    /**
     * Leaves both coordinates null until setters or JSON binding fill them.
     */
    public Geolocation() {
    }


    public Geolocation(Double latitude, Double longitude) {
        this.lat = latitude;
        this.lng = longitude;
    }

    public Geolocation(int latInMicroDegrees, int lngInMicroDegrees) {
        // Divides by one million, so 52370216 becomes 52.370216.
        this.lat = latInMicroDegrees / MICRODEGREE_MULTIPLIER;
        this.lng = lngInMicroDegrees / MICRODEGREE_MULTIPLIER;
    }

    public Double getLat() {
        return lat;
    }

    public int getLatInMicroDegrees() {
        // Needs a non-null lat, since unboxing null throws; the cast truncates toward zero, so
        // 52.3702169 gives 52370216.
        return (int) (lat * MICRODEGREE_MULTIPLIER);
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLng() {
        return lng;
    }

    public int getLngInMicroDegrees() {
        return (int) (lng * MICRODEGREE_MULTIPLIER);
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((lat == null) ? 0 : lat.hashCode());
        result = prime * result + ((lng == null) ? 0 : lng.hashCode());
        return result;
    }
    
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof Geolocation)) {
            return false;
        }
        Geolocation other = (Geolocation) obj;
        if (lat == null) {
            if (other.lat != null) {
                return false;
            }
        } else if (!lat.equals(other.lat)) {
            return false;
        }
        if (lng == null) {
            if (other.lng != null) {
                return false;
            }
        } else if (!lng.equals(other.lng)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        Locale locale = Locale.getDefault();
        // Uses the default locale, so lat 52.370216, lng 4.895168 prints as [52.37022, 4.89517]
        // under an English locale but with decimal commas under German; a null coordinate prints
        // as null.
        String latLngFormatted = String.format(locale, "%.5f, %.5f", lat, lng);

        return '[' + latLngFormatted + ']';
    }

}
