package com.ixnotec.dragon.toolkit.language;

import java.util.regex.Pattern;

/**
 * Finds languages by code.
 */
public final class Languages {
    private static final Pattern CODE = Pattern.compile("[a-z]{3}-[A-Z]{3}");

    private Languages() {
    }

    /**
     * @return the language of a grammar language code such as "eng-USA", or null if the code is not one
     */
    public static Language lookupFromGrammarLanguage(String code) {
        return code != null && CODE.matcher(code).matches() ? new Language(code) : null;
    }
}
