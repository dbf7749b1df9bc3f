/*
 * How a weather request is located: by coordinates or by location key.
 */
package com.norbevia.android.modules.weather.model.common;

public enum LocationType {
    GPS_COORDINATES, LOCATION_KEY
}
