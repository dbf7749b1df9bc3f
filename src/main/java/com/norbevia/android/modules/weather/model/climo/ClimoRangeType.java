package com.norbevia.android.modules.weather.model.climo;

/**
 * Time range of a climate data request.
 */
public enum ClimoRangeType {
    Month
}
