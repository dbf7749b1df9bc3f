/*
 * Holds the observed climate figures for a location: temperature statistics, heating and cooling
 * degree days, and single-value data for precipitation, snowfall and snow depth. It is a
 * Serializable bean filled through setters. Equality and hashing cover all five fields, so two
 * instances with the same figures behave as the same key in maps and sets.
 */
package com.norbevia.android.modules.weather.model.climo;

import com.norbevia.android.modules.weather.model.common.remote.Statistics;

import java.io.Serializable;

import org.apache.commons.lang3.ObjectUtils;

public class Actuals implements Serializable {

    private Statistics temperatures;
    private DegreeDays degreeDays;
    private Statistics.Data precipitation;
    private Statistics.Data snowfall;
    private Statistics.Data snowDepth;

    public Statistics getTemperatures() {
        return temperatures;
    }

    public void setTemperatures(Statistics temperatures) {
        this.temperatures = temperatures;
    }

    public DegreeDays getDegreeDays() {
        return degreeDays;
    }

    public void setDegreeDays(DegreeDays degreeDays) {
        this.degreeDays = degreeDays;
    }

    public Statistics.Data getPrecipitation() {
        return precipitation;
    }

    public void setPrecipitation(Statistics.Data precipitation) {
        this.precipitation = precipitation;
    }

    public Statistics.Data getSnowfall() {
        return snowfall;
    }

    public void setSnowfall(Statistics.Data snowfall) {
        this.snowfall = snowfall;
    }

    public Statistics.Data getSnowDepth() {
        return snowDepth;
    }

    public void setSnowDepth(Statistics.Data snowDepth) {
        this.snowDepth = snowDepth;
    }

    @Override
    public boolean equals(Object o) {
        // Any non-Actuals argument, including null, falls through to false. ObjectUtils.equals
        // treats two null fields as equal, so two empty instances compare equal.
        if (o instanceof Actuals) {
            Actuals other = (Actuals) o;
            return ObjectUtils.equals(temperatures, other.temperatures)
                    && ObjectUtils.equals(degreeDays, other.degreeDays)
                    && ObjectUtils.equals(precipitation, other.precipitation)
                    && ObjectUtils.equals(snowfall, other.snowfall)
                    && ObjectUtils.equals(snowDepth, other.snowDepth);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A null field adds 0, and each step multiplies the running value by 31 before adding the
        // next hash, so field order matters. With only snowDepth set and its hash 7, the result is
        // 7. With only temperatures set and hash 7, it is 7 × 31⁴ = 6464647.
        int result = temperatures != null ? temperatures.hashCode() : 0;
        result = 31 * result + (degreeDays != null ? degreeDays.hashCode() : 0);
        result = 31 * result + (precipitation != null ? precipitation.hashCode() : 0);
        result = 31 * result + (snowfall != null ? snowfall.hashCode() : 0);
        result = 31 * result + (snowDepth != null ? snowDepth.hashCode() : 0);
        return result;
    }
}
