/*
 * Builds date and number formats whose digits follow the default locale, with UK digits used for
 * Arabic locales. It also checks patterns, builds the US-locale yyyy-MM-dd format, formats a null
 * date as empty text, and stretches or shortens a partly typed pattern to the length of a
 * SimpleDateFormat's pattern.
 */
package com.norbevia.android.util;

import android.content.Context;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateFormats {

    /**
     * Given a pattern return is valid or not
     */
    public static boolean isValidPattern(String pattern) {
        // applyPattern throws IllegalArgumentException for an unknown letter or an unclosed quote,
        // which becomes false.
        SimpleDateFormat dateFormat = new SimpleDateFormat();
        try {
            dateFormat.applyPattern(pattern);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /**
     * Creates {@link SimpleDateFormat} for the pattern and the default locale, with a localized number format
     */
    public static DateFormat createLocalizedFormat(String pattern) {
        Locale locale = Locale.getDefault();
        DateFormat dateFormat = new SimpleDateFormat(pattern, locale);
        NumberFormat numberFormat = getLocalizedNumberFormat(locale);
        dateFormat.setNumberFormat(numberFormat);
        return dateFormat;
    }

    public static DateFormat getMediumDateFormat(Context context) {
        DateFormat dateFormat = android.text.format.DateFormat.getMediumDateFormat(context);
        Locale locale = Locale.getDefault();
        dateFormat.setNumberFormat(getLocalizedNumberFormat(locale));
        return dateFormat;
    }

    public static NumberFormat getLocalizedNumberFormat(Locale locale) {
        // 'UK' so that we don't get arabic numbers when locale is arabic
        Locale formatLocale = LocaleUtils.isArabic(locale) ? Locale.UK : locale;
        // The empty-pattern formatter is built only to obtain that locale's number format.
        return new SimpleDateFormat("", formatLocale).getNumberFormat();
    }

    public static String adjustPatternPadding(SimpleDateFormat simpleDateFormat, String pattern) {

        // Quote characters are dropped so quoted literals count only by their own characters.
        String simpleDateFormatWithoutQuotes = simpleDateFormat.toPattern().replace("'", "");

        if (simpleDateFormatWithoutQuotes.length() > pattern.length()) {

            // pad with zeros
            String simpleDateFormatWithZeros = simpleDateFormatWithoutQuotes.replaceAll("[a-su-yA-SU-Y]", "0");
            // Every pattern letter except t, T, z and Z becomes 0. With pattern dd/MM/yyyy and
            // input 01/0, the first three input characters are kept and 00/0000 is appended,
            // giving 01/00/0000.
            int endOfActualExpression = pattern.length() - 1;
            int simpleDateFormatWithZerosLength = simpleDateFormatWithZeros.length();

            pattern = pattern.substring(0, endOfActualExpression)
                            + simpleDateFormatWithZeros.substring(endOfActualExpression, simpleDateFormatWithZerosLength);

        } else if (simpleDateFormatWithoutQuotes.length() < pattern.length()) {

            // trim the padded zeros
            int endOfActualExpression = simpleDateFormatWithoutQuotes.length() - 1;
            // The input keeps its first nine characters (template length minus one) plus its last
            // one: with dd/MM/yyyy and input 01/02/20169 the result is 01/02/2019.
            int lastIndex = pattern.length() - 1;
            char lastChar = pattern.charAt(lastIndex);

            pattern = pattern.substring(0, endOfActualExpression) + lastChar;
        }
        return pattern;
    }

    /**
     * Uses the default time zone. The locale is fixed to US so ISO text keeps Western digits.
     */
    public static SimpleDateFormat createIsoDateFormat() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    }

    public static String formatDate(DateFormat dateFormat, Date date) {
        // A null date gives an empty string instead of reaching format.
        if (ValueChecks.isNotNull(date)) {
            return dateFormat.format(date);
        } else {
            return "";
        }
    }

}
