/*
 * Maps a locale to a per-country configuration key. A static table, keyed by the exact
 * Locale.toString() form, is filled once at class load; hasCountryRule tests membership and
 * getCountryRule builds a ConfigKey name from the mapped country code.
 */
package com.norbevia.android.modules.common.locale;

import com.norbevia.android.config.ConfigKey;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class CountryRules {
    private static Map<String, String> countryCodes = new HashMap<String, String>();

    static {
        countryCodes.put("ar","AE");
        countryCodes.put("da","DK");
        countryCodes.put("de","DE");
        countryCodes.put("en","IE");
        countryCodes.put("en_JM","US");
        countryCodes.put("fa_FA","IE");
        countryCodes.put("fr","FR");
        countryCodes.put("iw","IL");
        countryCodes.put("ja","JP");
        countryCodes.put("ko","KR");
        countryCodes.put("nl","NL");
        countryCodes.put("no","NO");
        countryCodes.put("ro","IE");
        countryCodes.put("ru","RU");
        countryCodes.put("sr","IE");
        countryCodes.put("sr_RS","IE");
        countryCodes.put("sv","SE");
        countryCodes.put("th","TH");
    }

    public static boolean hasCountryRule(Locale locale) {
        String loc = locale.toString();
        return countryCodes.containsKey(loc);
    }

    public static ConfigKey getCountryRule(Locale locale) {
        String loc = locale.toString();

        // Lookup uses the full string, so Locale.UK ("en_GB") finds nothing, while a locale with
        // only the language "en" maps to "IE". Locale("en","JM") yields "US", which becomes
        // ConfigKey.valueOf("COUNTRY_RULE_US"); an unmapped locale gives null.
        String countryCode = countryCodes.get(loc);
        return countryCode != null ? ConfigKey.valueOf("COUNTRY_RULE_" + countryCode) : null;
    }
}
