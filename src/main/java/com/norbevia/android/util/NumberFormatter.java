package com.norbevia.android.util;

import java.math.BigDecimal;
import java.text.NumberFormat;

/**
 * Formats ratings for display with one decimal in the device's locale, e.g. 4.2 ("4,2" in
 * German). A missing value gives an empty text.
 */
public final class NumberFormatter {

    private NumberFormatter() {
    }

    public static String formatDouble(Double value) {
        if (value == null) {
            return "";
        }
        NumberFormat format = NumberFormat.getNumberInstance();
        format.setMinimumFractionDigits(1);
        format.setMaximumFractionDigits(1);
        return format.format(value);
    }

    public static String formatDecimal(BigDecimal value) {
        return value == null ? "" : formatDouble(value.doubleValue());
    }
}
