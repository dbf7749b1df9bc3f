/*
 * Resolves a bare language code to a fixed full locale from a table built once at class load, for
 * example "en" to Locale.UK and "es" to the locale parsed from "es-MX".
 */
package com.norbevia.android.modules.common.locale;

import com.norbevia.android.util.LocaleUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class LocaleMapper {
    private static Map<String, Locale> localeByLanguage = new HashMap<String, Locale>();

    static {
        localeByLanguage.put("en", Locale.UK);
        localeByLanguage.put("es", LocaleUtils.parseLocale("es-MX"));
        localeByLanguage.put("de", Locale.GERMANY);
        localeByLanguage.put("nl",  LocaleUtils.parseLocale("nl-NL"));
        localeByLanguage.put("it", Locale.ITALY);
        localeByLanguage.put("fr", Locale.FRANCE);
        localeByLanguage.put("zh", Locale.SIMPLIFIED_CHINESE);
        localeByLanguage.put("pt", LocaleUtils.parseLocale("pt-PT"));
    }

    /**
     * Only exact language keys match, so "en_GB", "EN", null or any language not in the table
     * gives null.
     */
    public static Locale findLocale(String lang) {
        return localeByLanguage.keySet().contains(lang) ? localeByLanguage.get(lang) : null;
    }
}
