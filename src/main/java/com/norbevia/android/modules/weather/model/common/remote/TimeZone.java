package com.norbevia.android.modules.weather.model.common.remote;

import java.io.Serializable;
import java.util.Date;

import org.a.a.b.d_2;

/**
 * Time zone details of a forecast location as sent by the remote service.
 */
public class TimeZone implements Serializable {
    private String code;
    private String name;
    private double gmtOffset;
    private boolean isDaylightSaving;
    private Date nextOffsetChange;

    public String getCode() {
        return code;
    }

    public void setCode(final String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public double getGmtOffset() {
        return gmtOffset;
    }

    public void setGmtOffset(final double gmtOffset) {
        this.gmtOffset = gmtOffset;
    }

    /**
     * The daylight-saving flag has only a setter. Within this class it is read only by equals.
     */
    public void setIsDaylightSaving(final boolean isDaylightSaving) {
        this.isDaylightSaving = isDaylightSaving;
    }

    public Date getNextOffsetChange() {
        return nextOffsetChange;
    }

    public void setNextOffsetChange(final Date nextOffsetChange) {
        this.nextOffsetChange = nextOffsetChange;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj instanceof TimeZone) {
            final TimeZone castObj = (TimeZone) obj;
            // All five fields must agree. gmtOffset compares with ==, so offsets must match
            // exactly as doubles.
            return d_2.a(code, castObj.code) &&
                    d_2.a(name, castObj.name) &&
                    gmtOffset == castObj.gmtOffset &&
                    isDaylightSaving == castObj.isDaylightSaving &&
                    d_2.a(nextOffsetChange, castObj.nextOffsetChange);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
