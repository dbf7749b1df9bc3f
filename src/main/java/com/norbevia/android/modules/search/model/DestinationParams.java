/*
 * Holds the destination part of a search: a flag for searching around the current location, a
 * destination name, a destination id, a hotel id, how auto-suggest was used, and a position with
 * its resolved location text. isValid decides whether enough of these is set to search.
 * setDestination drops the resolved text so it cannot outlive the name it was resolved for.
 * Builder fills a fresh instance through the public setters, and the copy constructor takes every
 * field from another instance.
 */
package com.norbevia.android.modules.search.model;

import com.norbevia.android.modules.common.model.geolocation.Geolocation;

import com.norbevia.android.util.ValueChecks;

import java.io.Serializable;

/**
 * Search parameters related to destination and location
 */

public class DestinationParams implements Serializable {

    private boolean useCurrentLocation;
    private String destination;
    private Long destinationId;
    private Long hotelId;

    /**
     * Stays NO_AUTOSUGGEST until a caller records another usage.
     */
    private AutoSuggestUsages autoSuggestUsage = AutoSuggestUsages.NO_AUTOSUGGEST;

    private Geolocation location;
    private String resolvedLocation;

    public DestinationParams() {
    }

    /**
     * Field-by-field copy in which the Geolocation object is shared, not duplicated; a null
     * argument leaves every field at its default, NO_AUTOSUGGEST for the usage and false or null
     * for the rest.
     */
    public DestinationParams(DestinationParams paramsToCopy) {
        if (paramsToCopy != null) {
            this.useCurrentLocation = paramsToCopy.useCurrentLocation;
            this.destination = paramsToCopy.destination;
            this.destinationId = paramsToCopy.destinationId;
            this.hotelId = paramsToCopy.hotelId;
            this.autoSuggestUsage = paramsToCopy.autoSuggestUsage;
            this.location = paramsToCopy.location;
            this.resolvedLocation = paramsToCopy.resolvedLocation;
        }
    }

    /**
     * A destination is given when the current location is used, or a name, a destination id or a
     * hotel id is set.
     */
    public boolean isValid() {
        // Any one of the four is enough; e.g. only hotelId 42 set gives true, while nothing set
        // gives false.
        return useCurrentLocation || ValueChecks.isNotBlankText(destination) || destinationId != null || hotelId != null;
    }

    /**
     * A search from the current location has no destination name to validate.
     */
    public boolean isValidationSkipped() {
        // Reads the same flag as isUseCurrentLocation, so turning that flag on also turns
        // validation off.
        return useCurrentLocation;
    }

    /**
     * True when the destination carries no position.
     */
    public boolean isUngeocoded() {
        // Only the Geolocation is checked; a resolvedLocation text alone still counts as
        // ungeocoded.
        return location == null;
    }

    public boolean isUseCurrentLocation() {
        return useCurrentLocation;
    }

    public void setUseCurrentLocation(boolean useCurrentLocation) {
        this.useCurrentLocation = useCurrentLocation;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
        // we have a new destination so our previous resolved location isn't valid anymore
        this.resolvedLocation = null;
    }

    public Long getDestinationId() {
        return destinationId;
    }

    public void setDestinationId(Long destinationId) {
        this.destinationId = destinationId;
    }

    public Long getHotelId() {
        return hotelId;
    }

    public void setHotelId(Long hotelId) {
        this.hotelId = hotelId;
    }

    public AutoSuggestUsages getAutoSuggestUsage() {
        return autoSuggestUsage;
    }

    public void setAutoSuggestUsage(AutoSuggestUsages autoSuggestUsage) {
        this.autoSuggestUsage = autoSuggestUsage;
    }

    public Geolocation getLocation() {
        return location;
    }

    /**
     * Unlike setDestination, this leaves resolvedLocation as it was.
     */
    public void setLocation(Geolocation location) {
        this.location = location;
    }

    public String getResolvedLocation() {
        return resolvedLocation;
    }

    public void setResolvedLocation(String resolvedLocation) {
        this.resolvedLocation = resolvedLocation;
    }

    /**
     * Builder pattern for {@link DestinationParams}
     */
    public static class Builder {

        /**
         * build returns this very instance, so setter calls made on the builder after build still
         * change the object already returned.
         */
        private DestinationParams paramsConstruct;

        public Builder() {
            paramsConstruct = new DestinationParams();
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public Builder setUseCurrentLocation(boolean useCurrentLocation) {
            paramsConstruct.setUseCurrentLocation(useCurrentLocation);
            return this;
        }

        public Builder setHotelId(Long hotelId) {
            paramsConstruct.setHotelId(hotelId);
            return this;
        }

        /**
         * Goes through DestinationParams.setDestination, so resolvedLocation is cleared as well.
         */
        public Builder setDestination(String destination) {
            paramsConstruct.setDestination(destination);
            return this;
        }

        public Builder setDestinationId(Long destinationId) {
            paramsConstruct.setDestinationId(destinationId);
            return this;
        }

        /**
         * Nothing is checked here; call isValid on the result to learn whether a destination was
         * given.
         */
        public DestinationParams build() {
            return paramsConstruct;
        }
    }

}
