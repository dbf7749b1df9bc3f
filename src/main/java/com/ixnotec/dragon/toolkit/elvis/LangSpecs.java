package com.ixnotec.dragon.toolkit.elvis;

import java.util.regex.Matcher;

/**
 * Reads language details from the names of Elvis model files, as matched by "([a-z]+)_([a-z]+)_([a-z0-9]+)_(\d+)k\.bin"
 * (language, quality, variant, rate in kHz).
 */
final class LangSpecs {
    /** The language of a configuration that names none. */
    static final String UNSPECIFIED = "unspecified";

    private LangSpecs() {
    }

    static String getMatchedBinfileLanguage(Matcher matcher) {
        return matcher.group(1);
    }

    static String getMatchedBinfileQuality(Matcher matcher) {
        return matcher.group(2);
    }

    static String getMatchedBinfileRateKhz(Matcher matcher) {
        return matcher.group(4);
    }
}
