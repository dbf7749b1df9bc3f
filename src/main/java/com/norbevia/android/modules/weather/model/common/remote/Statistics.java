/*
 * Holds a minimum, maximum and average reading, each a Data value with a metric and an imperial
 * measurement and a year. Both classes compare field by field using null-safe equality. Their
 * hashes are built from the same fields that equals checks.
 */
package com.norbevia.android.modules.weather.model.common.remote;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import org.apache.commons.lang3.ObjectUtils;

public class Statistics implements Serializable {
    private Data minimum;
    private Data maximum;
    private Data average;

    public Data getMaximum() {
        return maximum;
    }

    public void setMaximum(final Data maximum) {
        this.maximum = maximum;
    }

    public Data getMinimum() {
        return minimum;
    }

    public void setMinimum(final Data minimum) {
        this.minimum = minimum;
    }

    public Data getAverage() {
        return average;
    }

    public void setAverage(final Data average) {
        this.average = average;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj instanceof Statistics) {
            final Statistics cast = (Statistics) obj;
            return ObjectUtils.equals(minimum, cast.minimum) &&
                    ObjectUtils.equals(maximum, cast.maximum) &&
                    ObjectUtils.equals(average, cast.average);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Equals the usual 31-multiplier fold over minimum, maximum and average, in that order,
        // with 0 for a null member.
        return 31 * (31 * ObjectUtils.hashCode(minimum) + ObjectUtils.hashCode(maximum)) + ObjectUtils.hashCode(average);
    }

    public static final class Data implements Serializable {
        private MetricData metric;

        /**
         * Jackson maps this field to the JSON key "Imperial". Metric and year carry no annotation
         * and follow the mapper's default naming.
         */
        @JsonProperty("Imperial")
        private MetricData imperial;

        /**
         * This int is 0 until set, and equals compares it exactly like any other year.
         */
        private int year;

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

        public int getYear() {
            return year;
        }

        public void setYear(final int year) {
            this.year = year;
        }

        @Override
        public boolean equals(final Object obj) {
            if (obj instanceof Data) {
                final Data cast = (Data) obj;

                return ObjectUtils.equals(metric, cast.metric) &&
                        ObjectUtils.equals(imperial, cast.imperial) &&
                        year == cast.year;
            } else {
                return false;
            }
        }

        @Override
        public int hashCode() {
            // The inline null checks match ObjectUtils.hashCode, so a null metric or imperial adds
            // 0, and year is folded in last.
            int result = metric != null ? metric.hashCode() : 0;
            result = 31 * result + (imperial != null ? imperial.hashCode() : 0);
            result = 31 * result + year;
            return result;
        }
    }
}
