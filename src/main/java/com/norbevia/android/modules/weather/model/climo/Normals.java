/*
 * Holds the long-term average temperatures, precipitation and degree days for a location. Besides
 * value equality over all three fields, it offers hasTemperatures, which ClimoDataRemoteResponse
 * calls before it reads the imperial high and low.
 */
package com.norbevia.android.modules.weather.model.climo;

import com.norbevia.android.modules.weather.model.common.remote.Statistics;
import com.norbevia.android.util.ValueChecks;

import java.io.Serializable;

import org.apache.commons.lang3.ObjectUtils;

public class Normals implements Serializable {

    private Statistics temperatures;
    private Statistics.Data precipitation;
    private DegreeDays degreeDays;

    public Statistics getTemperatures() {
        return temperatures;
    }

    public void setTemperatures(Statistics temperatures) {
        this.temperatures = temperatures;
    }

    public Statistics.Data getPrecipitation() {
        return precipitation;
    }

    public void setPrecipitation(Statistics.Data precipitation) {
        this.precipitation = precipitation;
    }

    public DegreeDays getDegreeDays() {
        return degreeDays;
    }

    public void setDegreeDays(DegreeDays degreeDays) {
        this.degreeDays = degreeDays;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Normals) {
            Normals other = (Normals) o;
            return ObjectUtils.equals(temperatures, other.temperatures)
                    && ObjectUtils.equals(precipitation, other.precipitation)
                    && ObjectUtils.equals(degreeDays, other.degreeDays);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each step multiplies the running value by 31 before adding the next hash, so field order
        // matters, and a null field adds 0.
        int result = temperatures != null ? temperatures.hashCode() : 0;
        result = 31 * result + (precipitation != null ? precipitation.hashCode() : 0);
        result = 31 * result + (degreeDays != null ? degreeDays.hashCode() : 0);
        return result;
    }

    /**
     * Checks each link of the chain from temperatures to maximum/minimum to imperial, in order,
     * and returns false as soon as any link is null. A true result lets callers dereference the
     * whole chain. Precipitation and degree days are not examined.
     */
    public boolean hasTemperatures() {
        return this != null
                && ValueChecks.isNotNull(getTemperatures())
                && ValueChecks.isNotNull(getTemperatures().getMaximum())
                && ValueChecks.isNotNull(getTemperatures().getMaximum().getImperial())
                && ValueChecks.isNotNull(getTemperatures().getMinimum())
                && ValueChecks.isNotNull(getTemperatures().getMinimum().getImperial());
    }
}
