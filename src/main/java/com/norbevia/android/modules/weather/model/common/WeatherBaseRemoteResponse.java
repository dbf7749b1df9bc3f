package com.norbevia.android.modules.weather.model.common;

/**
 * Base of the weather service result elements.
 */
public abstract class WeatherBaseRemoteResponse {

    /**
     * A response equal to an empty one of its own class carries no data: the body was an error
     * payload or did not match.
     */
    public boolean isInvalid() {
        try {
            return equals(getClass().newInstance());
        } catch (InstantiationException e) {
            return true;
        } catch (IllegalAccessException e) {
            return true;
        }
    }
}
