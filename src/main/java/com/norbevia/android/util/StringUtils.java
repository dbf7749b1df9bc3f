package com.norbevia.android.util;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

/**
 * Null-safe string helpers.
 */
public final class StringUtils {

    private StringUtils() {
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
     * @return the number, or null when the text is blank or not a number
     */
    public static Long parseLongOrNull(String value) {
        try {
            return Long.valueOf(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * @return the number, or null when the text is missing or not a number
     */
    public static Float parseFloatOrNull(String value) {
        if (value == null) {
            return null;
        }
        try {
            return Float.valueOf(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Joins the elements' text with the separator; null gives null.
     */
    public static String joinWithSeparator(List<?> values, String separator) {
        return org.apache.commons.lang3.StringUtils.join(values, separator);
    }

    /**
     * Removes whitespace from both ends; null stays null.
     */
    public static String stripWhitespace(String value) {
        return org.apache.commons.lang3.StringUtils.strip(value);
    }

    /**
     * Removes the spaces at the start of the text.
     */
    public static String stripLeadingSpaces(String value) {
        return org.apache.commons.lang3.StringUtils.stripStart(value, " ");
    }

    /**
     * Replaces the characters that have a meaning in HTML (&lt; &gt; &amp; ' ") by their entities.
     */
    public static String escapeHtml(String value) {
        return TextUtils.htmlEncode(value);
    }

    /**
     * @return the words of the text, split at whitespace; empty for blank text
     */
    public static List<String> splitWhitespace(String value) {
        return Arrays.asList(org.apache.commons.lang3.StringUtils.split(nullToEmpty(value)));
    }

    /**
     * Replaces every space with a no-break space, so the text is never wrapped.
     */
    public static String replaceSpacesWithNbsp(String value) {
        return value == null ? null : value.replace(' ', '\u00A0');
    }

    /**
     * Removes every character that is not a letter or a digit; whitespace stays when
     * keepWhitespace is set.
     */
    public static String removeSpecialChars(String value, boolean keepWhitespace) {
        if (value == null) {
            return null;
        }
        StringBuilder result = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (Character.isLetterOrDigit(c) || (keepWhitespace && Character.isWhitespace(c))) {
                result.append(c);
            }
        }
        return result.toString();
    }

    /**
     * Replaces each run of whitespace with one space.
     */
    public static String collapseSpaces(String value) {
        return value == null ? null : value.replaceAll("\\s+", " ");
    }
}
