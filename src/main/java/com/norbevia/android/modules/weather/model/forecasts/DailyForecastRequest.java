/*
 * Immutable query for a daily weather forecast. The Builder collects the day count, start date and
 * location fields, and build() copies them into a new request, so later setter calls on the same
 * builder do not change requests already built. The three location getters are the class's
 * LocationAwareRequest side.
 */
package com.norbevia.android.modules.weather.model.forecasts;

import com.norbevia.android.modules.common.model.geolocation.Geolocation;
import com.norbevia.android.modules.weather.model.common.LocationAwareRequest;
import com.norbevia.android.modules.weather.model.common.LocationType;
import java.util.Date;

/**
 * Daily forecast of a number of days from a start date.
 */
public class DailyForecastRequest implements LocationAwareRequest {

    /**
     * Nothing checks the count, and a builder that never had setDays called leaves it at 0.
     */
    private final int days;
    private final Date startDate;
    private final LocationType locationType;
    private final Geolocation geolocation;
    private final String locationKey;

    /**
     * Only the nested Builder's build() can reach this private constructor.
     */
    private DailyForecastRequest(Builder builder) {
        this.days = builder.days;
        this.startDate = builder.startDate;
        this.locationType = builder.locationType;
        this.geolocation = builder.geolocation;
        this.locationKey = builder.locationKey;
    }

    public int getDays() {
        return days;
    }

    public Date getStartDate() {
        return startDate;
    }

    @Override
    public LocationType getLocationType() {
        return locationType;
    }

    @Override
    public Geolocation getGeolocation() {
        return geolocation;
    }

    @Override
    public String getLocationKey() {
        return locationKey;
    }

    /**
     * Each setter returns the builder for chaining; a field left unset stays null, or 0 for days.
     */
    public static class Builder {

        private int days;
        private Date startDate;
        private LocationType locationType;
        private Geolocation geolocation;
        private String locationKey;

        public Builder setDays(int days) {
            this.days = days;
            return this;
        }

        public Builder setStartDate(Date startDate) {
            this.startDate = startDate;
            return this;
        }

        public Builder setLocationType(LocationType locationType) {
            this.locationType = locationType;
            return this;
        }

        /**
         * Stores the coordinates that getGeolocation returns.
         */
        public Builder setLocation(Geolocation geolocation) {
            this.geolocation = geolocation;
            return this;
        }

        public DailyForecastRequest build() {
            return new DailyForecastRequest(this);
        }
    }
}
