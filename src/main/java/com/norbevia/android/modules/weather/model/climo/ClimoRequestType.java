package com.norbevia.android.modules.weather.model.climo;

import com.norbevia.android.config.ConfigKey;

/**
 * Kinds of climate data request.
 */
public enum ClimoRequestType {
    Summary(ConfigKey.WEATHER_API_CLIMO_MONTH_SUMMARY);

    private final ConfigKey pathKey;

    ClimoRequestType(ConfigKey pathKey) {
        this.pathKey = pathKey;
    }

    /**
     * @return the config entry of the request path (a format of year and month)
     */
    public ConfigKey getPathKey() {
        return pathKey;
    }
}
