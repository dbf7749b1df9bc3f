/*
 * Holds a time zone: a code, a name, the GMT offset as a double, the daylight-saving flag and the
 * date of the next offset change. equals compares all five fields, using null-safe checks for the
 * strings and the date and == for the offset. hashCode folds the same five fields, so instances
 * work as value keys.
 */
package com.norbevia.android.modules.weather.model.common.remote;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang3.ObjectUtils;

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
     * The daylight-saving flag has only a setter. Within this class it is read only by equals and
     * hashCode.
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
            // Because the offset is compared with ==, a NaN offset leaves an object unequal even
            // to itself. The next-change Date is compared by its millisecond time.
            return ObjectUtils.equals(code, castObj.code) &&
                    ObjectUtils.equals(name, castObj.name) &&
                    gmtOffset == castObj.gmtOffset &&
                    isDaylightSaving == castObj.isDaylightSaving &&
                    ObjectUtils.equals(nextOffsetChange, castObj.nextOffsetChange);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        int result = ObjectUtils.hashCode(code);
        result = 31 * result + ObjectUtils.hashCode(name);
        // 0.0 and -0.0 are equal under ==, so both hash alike.
        final long offsetBits = Double.doubleToLongBits(gmtOffset == 0.0 ? 0.0 : gmtOffset);
        // Folds the 64 offset bits into an int by XOR-ing the high and low halves, the same way
        // Double.hashCode does.
        result = 31 * result + (int) (offsetBits ^ (offsetBits >>> 32));
        result = 31 * result + (isDaylightSaving ? 1 : 0);
        result = 31 * result + ObjectUtils.hashCode(nextOffsetChange);
        return result;
    }
}
