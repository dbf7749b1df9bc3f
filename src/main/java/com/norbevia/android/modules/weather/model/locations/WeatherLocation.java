/*
 * Weather location whose identity is its key alone: equals and hashCode use only key, so instances
 * with the same key match in sets and maps.
 */
package com.norbevia.android.modules.weather.model.locations;

import com.norbevia.android.modules.weather.model.common.WeatherBaseRemoteResponse;
import org.apache.commons.lang3.ObjectUtils;

/**
 * A weather location; its key names it in the other weather calls.
 */
public class WeatherLocation extends WeatherBaseRemoteResponse {

    private String key;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public boolean equals(Object o) {
        // ObjectUtils allows a null key, and two null keys count as equal.
        return o instanceof WeatherLocation && ObjectUtils.equals(key, ((WeatherLocation) o).key);
    }

    @Override
    public int hashCode() {
        return ObjectUtils.hashCode(key);
    }
}
