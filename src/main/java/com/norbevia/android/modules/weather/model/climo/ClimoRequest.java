/*
 * Describes one climate data request. The request type decides the path format, the start date
 * supplies the year and month, and the location is given as coordinates or as a key. Instances are
 * made only through Builder, whose values are copied into final fields, so a request does not
 * change after build. getUrlFragment and getUrlParameters supply pieces of the request URL.
 */
package com.norbevia.android.modules.weather.model.climo;

import com.norbevia.android.config.AppConfig;
import com.norbevia.android.modules.common.model.geolocation.Geolocation;
import com.norbevia.android.modules.weather.model.common.LocationAwareRequest;
import com.norbevia.android.modules.weather.model.common.LocationType;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Climate data of one month at a location.
 */
public class ClimoRequest implements LocationAwareRequest {

    /**
     * Its config key holds the path format that getUrlFragment fills; a null type makes that call
     * throw.
     */
    private final ClimoRequestType requestType;
    private final Date startDate;
    private final ClimoRangeType rangeType;
    private final LocationType locationType;
    private final Geolocation geolocation;
    private final String locationKey;

    private ClimoRequest(Builder builder) {
        this.requestType = builder.requestType;
        this.startDate = builder.date;
        this.rangeType = builder.rangeType;
        this.locationType = builder.locationType;
        this.geolocation = builder.geolocation;
        this.locationKey = builder.locationKey;
    }

    public Date getStartDate() {
        return startDate;
    }

    /**
     * The path of the request type for the year and month of the start date; the location key
     * follows it.
     */
    public String getUrlFragment() {
        // Calendar uses the device's default time zone, so a date near a month boundary can give a
        // different month on devices in different zones.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startDate);
        // Calendar.MONTH counts from 0, hence the + 1: a start date in March gives 2, which is
        // formatted as 3. Locale.US keeps the numbers in ASCII digits whatever the device
        // language.
        return String.format(Locale.US, AppConfig.getString(requestType.getPathKey()), calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1);
    }

    /**
     * Parameters after the key and language, each starting with "&".
     */
    public String getUrlParameters() {
        // Always the same string; it does not depend on the request.
        return "&details=true";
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

    public static class Builder {

        private ClimoRequestType requestType;
        private Date date;
        private ClimoRangeType rangeType;
        private LocationType locationType;
        private Geolocation geolocation;
        private String locationKey;

        public Builder setRequestType(ClimoRequestType requestType) {
            this.requestType = requestType;
            return this;
        }

        public Builder setDate(Date date) {
            this.date = date;
            return this;
        }

        public Builder setRangeType(ClimoRangeType rangeType) {
            this.rangeType = rangeType;
            return this;
        }

        public Builder setLocationType(LocationType locationType) {
            this.locationType = locationType;
            return this;
        }

        public Builder setLocation(Geolocation geolocation) {
            this.geolocation = geolocation;
            return this;
        }

        public ClimoRequest build() {
            return new ClimoRequest(this);
        }
    }
}
