package com.ixnotec.dragon.toolkit.language;

import com.ixnotec.dragon.toolkit.elvis.ElvisLanguage;
import com.ixnotec.dragon.toolkit.vocon.VoconLanguage;

/**
 * A language, by its code ("eng-USA": ISO 639-3 language, ISO 3166 alpha-3 country), with the names each engine
 * and the cloud know it by (the same code).
 */
public class Language {
    private final String _code;

    public Language(String code) {
        _code = code;
    }

    public String getGrammarLanguage() {
        return _code;
    }

    public String getCloudLanguage() {
        return _code;
    }

    public VoconLanguage getVoconLanguage() {
        return new VoconLanguage(_code);
    }

    public ElvisLanguage getElvisLanguage() {
        return new ElvisLanguage(_code);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Language && _code.equals(((Language) o)._code);
    }

    @Override
    public int hashCode() {
        return _code.hashCode();
    }

    @Override
    public String toString() {
        return _code;
    }
}
