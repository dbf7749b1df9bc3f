/*
 * Parses locale text such as en_US or pt-BR into a Locale, with blank text giving Locale.ROOT, and
 * tests a locale for Arabic by its language code.
 */
package com.norbevia.android.util;

import java.util.Locale;

public final class LocaleUtils {

    public static Locale parseLocale(String localeStr) {
        Locale result = Locale.ROOT;
        if (ValueChecks.isNotBlankText(localeStr)) {
            // Parts beyond the third are ignored.
            String[] elements = localeStr.replace("_", "-").split("-");
            result = elements.length == 1 ? new Locale(elements[0]) :
                    elements.length == 2 ? new Locale(elements[0], elements[1]) :
                            new Locale(elements[0], elements[1], elements[2]);
        }
        return result;
    }

    public static boolean isArabic(Locale locale) {
        return "ar".equals(locale.getLanguage());
    }

}
