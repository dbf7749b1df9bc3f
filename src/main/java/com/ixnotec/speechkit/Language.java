package com.ixnotec.speechkit;

/**
 * A language of recognition or speech, by its code, e.g. "eng-USA".
 */
public class Language {
    private final String _code;

    public Language(String code) {
        _code = code;
    }

    /**
     * @return the language code
     */
    @Override
    public String toString() {
        return _code;
    }
}
