package com.norbevia.android.util;

/**
 * Conversions between the temperature scales.
 */
public final class TemperatureUtils {

    private TemperatureUtils() {
    }

    /**
     * Example: 212 gives 100.
     */
    public static float fahrenheitToCelsius(float fahrenheit) {
        return (fahrenheit - 32) * 5 / 9;
    }

    /**
     * Example: 100 gives 212.
     */
    public static float celsiusToFahrenheit(float celsius) {
        return celsius * 9 / 5 + 32;
    }
}
