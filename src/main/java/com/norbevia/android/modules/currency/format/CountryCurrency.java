package com.norbevia.android.modules.currency.format;

import com.norbevia.android.util.ValueChecks;

import java.util.Locale;

/**
 * {@link Enum} that defines the currency used by each country code
 */
public enum CountryCurrency {
    /**
     * Constant names are the codes fromCountryCode() accepts. One currency can serve several
     * codes, e.g. both UK and GB give GBP.
     */
    AE("USD"),
    AU("AUD"),
    AT("EUR"),
    BE("EUR"),
    BR("BRL"),
    CA("CAD"),
    CN("CNY"),
    HR("HRK"),
    CZ("CZK"),
    DK("DKK"),
    EE("EUR"),
    FI("EUR"),
    FR("EUR"),
    DE("EUR"),
    GR("EUR"),
    HK("HKD"),
    HU("HUF"),
    IS("ISK"),
    IN("INR"),
    IE("EUR"),
    IL("ILS"),
    IT("EUR"),
    JA("JPY"),
    LV("LVL"),
    LT("LTL"),
    MY("MYR"),
    NL("EUR"),
    NZ("NZD"),
    NO("NOK"),
    PH("PHP"),
    PL("PLN"),
    PT("EUR"),
    RU("RUB"),
    SG("SGD"),
    SK("EUR"),
    ZA("ZAR"),
    KR("KRW"),
    ES("EUR"),
    SW("SEK"),
    CH("CHF"),
    TW("TWD"),
    TH("THB"),
    TR("TRY"),
    UA("UAH"),
    UK("GBP"),
    GB("GBP"),
    US("USD"),
    JP("JPY"),
    SE("SEK")
    ;


    private String currencyCode;


    CountryCurrency(String currencyCode) {
        this.currencyCode = currencyCode;
    }


    public String getCurrencyCode() {
        return currencyCode;
    }


    /**
     * @param countryCode - the country code for which the currency is returned. <br/><br/>
     *                       Ex. "US" or <br/>
     *                       "us"
     * @return The currency (3 letters) code, or null if the country code is blank or unknown. Ex. USD for US, EUR for France
     */
    public static String fromCountryCode(String countryCode) {
        String result = null;
        if (ValueChecks.isNotBlankText(countryCode)) {
            try {
                // Upper-casing lets "us" and "US" both resolve. valueOf throws for codes that are
                // not constants; the catch turns that into null.
                result = valueOf(countryCode.toUpperCase(Locale.ROOT)).getCurrencyCode();
            } catch (IllegalArgumentException ignored) {
            }
        }
        return result;
    }
}
