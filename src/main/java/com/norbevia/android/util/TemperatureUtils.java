package com.norbevia.android.util;

/**
 * Temperature unit conversions.
 */
public final class TemperatureUtils {

    private TemperatureUtils() {
    }

    public static float fahrenheitToCelsius(float fahrenheit) {
        return (fahrenheit - 32f) * 5f / 9f;
    }

    public static float celsiusToFahrenheit(float celsius) {
        return celsius * 9f / 5f + 32f;
    }
}
