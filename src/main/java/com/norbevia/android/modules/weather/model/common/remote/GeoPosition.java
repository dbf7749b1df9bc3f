/*
 * Holds a latitude, a longitude and an optional elevation, with value equality so positions can be
 * compared or used as hash keys. Elevation pairs a metric and an imperial measurement and compares
 * both null-safely. Two positions with no elevation are therefore equal when their coordinates
 * match.
 */
package com.norbevia.android.modules.weather.model.common.remote;

import java.io.Serializable;

import org.apache.commons.lang3.ObjectUtils;

public class GeoPosition implements Serializable {
    private double latitude;
    private double longitude;
    private Elevation elevation;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(final double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(final double longitude) {
        this.longitude = longitude;
    }

    public Elevation getElevation() {
        return elevation;
    }

    public void setElevation(final Elevation elevation) {
        this.elevation = elevation;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj instanceof GeoPosition) {
            final GeoPosition castObj = (GeoPosition) obj;
            // Coordinates compare with ==, so a NaN coordinate never matches and 0.0 matches -0.0.
            // The elevation is compared through ObjectUtils.equals.
            return latitude == castObj.latitude && longitude == castObj.longitude &&
                    ObjectUtils.equals(elevation, castObj.elevation);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Adding 0.0 turns -0.0 into 0.0 before hashing, so coordinates that equals treats as
        // equal also hash alike.
        int result = Double.valueOf(latitude + 0.0).hashCode();
        result = 31 * result + Double.valueOf(longitude + 0.0).hashCode();
        // ObjectUtils.hashCode gives 0 for a null elevation, in line with equals, which treats two
        // nulls as equal.
        return 31 * result + ObjectUtils.hashCode(elevation);
    }

    /**
     * Because Elevation is held in a Serializable position, it must be serializable too. Java
     * serialization also needs the MetricData objects it holds to be Serializable, or writing
     * fails with NotSerializableException.
     */
    public static final class Elevation implements Serializable {
        private MetricData metric;
        private MetricData imperial;

        public MetricData getMetric() {
            return metric;
        }

        public void setMetric(final MetricData metric) {
            this.metric = metric;
        }

        public MetricData getImperial() {
            return imperial;
        }

        public void setImperial(final MetricData imperial) {
            this.imperial = imperial;
        }

        @Override
        public boolean equals(final Object obj) {
            if (obj instanceof Elevation) {
                final Elevation castObj = (Elevation) obj;
                return ObjectUtils.equals(metric, castObj.metric) && ObjectUtils.equals(imperial, castObj.imperial);
            } else {
                return false;
            }
        }

        @Override
        public int hashCode() {
            // Weighting metric by 31 means that swapping the metric and imperial values usually
            // gives a different hash.
            return 31 * ObjectUtils.hashCode(metric) + ObjectUtils.hashCode(imperial);
        }
    }
}
