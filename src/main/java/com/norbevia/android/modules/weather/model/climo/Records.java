/*
 * Holds record climate statistics for temperatures, precipitation and snowfall, each as a full
 * Statistics object rather than a single data value. Equality and hashing follow the same
 * null-safe, field-by-field pattern as the other climate beans.
 */
package com.norbevia.android.modules.weather.model.climo;

import com.norbevia.android.modules.weather.model.common.remote.Statistics;

import org.apache.commons.lang3.ObjectUtils;

public class Records {

    private Statistics temperatures;
    private Statistics precipitation;
    private Statistics snowfall;

    public Statistics getTemperatures() {
        return temperatures;
    }

    public void setTemperatures(Statistics temperatures) {
        this.temperatures = temperatures;
    }

    public Statistics getPrecipitation() {
        return precipitation;
    }

    public void setPrecipitation(Statistics precipitation) {
        this.precipitation = precipitation;
    }

    public Statistics getSnowfall() {
        return snowfall;
    }

    public void setSnowfall(Statistics snowfall) {
        this.snowfall = snowfall;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Records) {
            Records other = (Records) o;
            // Any non-Records argument, including null, gives false. Fields are compared in
            // declaration order, and null matches null.
            return ObjectUtils.equals(temperatures, other.temperatures)
                    && ObjectUtils.equals(precipitation, other.precipitation)
                    && ObjectUtils.equals(snowfall, other.snowfall);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // With all three fields null the hash is 0. With only snowfall set, the hash equals
        // snowfall's own hash.
        int result = temperatures != null ? temperatures.hashCode() : 0;
        result = 31 * result + (precipitation != null ? precipitation.hashCode() : 0);
        result = 31 * result + (snowfall != null ? snowfall.hashCode() : 0);
        return result;
    }
}
