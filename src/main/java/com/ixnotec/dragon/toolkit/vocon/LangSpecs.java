package com.ixnotec.dragon.toolkit.vocon;

import java.util.regex.Matcher;

/**
 * Reads language details from the names of Vocon data files, as matched by the patterns
 * "acmod(\d+)_(\d+)_([a-z]{3})_([a-z]+)_([a-z]+)_f(\d+)(.*)\.dat" and "clc_([a-z]{3})_([a-z0-9]+)(.*)\.dat".
 */
final class LangSpecs {
    private LangSpecs() {
    }

    static String getMatchedAcmodFileLanguage(Matcher matcher) {
        return matcher.group(3);
    }

    /**
     * @return the size field (the second number of the name)
     */
    static String getMatchedAcmodFileSizeKb(Matcher matcher) {
        return matcher.group(2);
    }

    static String getMatchedClcFileLanguage(Matcher matcher) {
        return matcher.group(1);
    }

    static String getMatchedClcFileDomain(Matcher matcher) {
        return matcher.group(2);
    }
}
