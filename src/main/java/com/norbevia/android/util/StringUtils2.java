package com.norbevia.android.util;

import org.apache.commons.lang3.StringUtils;

import java.util.List;

/**
 * Null-safe string helpers.
 */
public final class StringUtils2 {

    private StringUtils2() {
    }

    public static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }

    /**
     * @return the number, or 0 when the text is blank or not a number
     */
    public static double parseDoubleOrZero(String value) {
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    /**
     * Joins the elements' text with the separator; null gives null.
     */
    public static String joinWithSeparator(List<?> values, String separator) {
        return StringUtils.join(values, separator);
    }

    /**
     * Removes whitespace from both ends; null stays null.
     */
    public static String stripWhitespace(String value) {
        return StringUtils.strip(value);
    }

    /**
     * Removes the spaces at the start of the text.
     */
    public static String stripLeadingSpaces(String value) {
        return StringUtils.stripStart(value, " ");
    }
}
