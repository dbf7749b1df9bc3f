/*
 * Pairs the heating and cooling degree-day data for a period in a Serializable bean, which both
 * Normals and Actuals hold.
 */
package com.norbevia.android.modules.weather.model.climo;

import com.norbevia.android.modules.weather.model.common.remote.Statistics;

import java.io.Serializable;

import org.apache.commons.lang3.ObjectUtils;

public class DegreeDays implements Serializable {

    private Statistics.Data heating;
    private Statistics.Data cooling;

    public Statistics.Data getHeating() {
        return heating;
    }

    public void setHeating(Statistics.Data heating) {
        this.heating = heating;
    }

    public Statistics.Data getCooling() {
        return cooling;
    }

    public void setCooling(Statistics.Data cooling) {
        this.cooling = cooling;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof DegreeDays) {
            DegreeDays other = (DegreeDays) o;
            // Two instances whose fields are both null compare equal, since ObjectUtils.equals
            // treats null as matching null.
            return ObjectUtils.equals(heating, other.heating)
                    && ObjectUtils.equals(cooling, other.cooling);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A missing value counts as 0, so with heating null and a cooling hash of 5 the result is
        // 5.
        int result = heating != null ? heating.hashCode() : 0;
        result = 31 * result + (cooling != null ? cooling.hashCode() : 0);
        return result;
    }
}
