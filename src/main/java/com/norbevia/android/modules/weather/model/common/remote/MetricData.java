/*
 * Holds an integer reading with its unit code and compares by both, so two readings are equal only
 * when number and unit match.
 */
package com.norbevia.android.modules.weather.model.common.remote;

import java.io.Serializable;

/**
 * A measured value and its AccuWeather unit code.
 */
public class MetricData implements Serializable {
    private int value;
    private int unitType;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getUnitType() {
        return unitType;
    }

    public void setUnitType(int unitType) {
        this.unitType = unitType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MetricData)) {
            return false;
        }
        MetricData other = (MetricData) o;
        return value == other.value && unitType == other.unitType;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals: a value of 20 with unit 17 hashes to 31*20+17 = 637.
        return 31 * value + unitType;
    }
}
