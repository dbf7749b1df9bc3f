package com.ixnotec.dragon.toolkit.vocon;

/**
 * A language of the Vocon engine, by name.
 */
public class VoconLanguage {
    public final String name;

    public VoconLanguage(String name) {
        this.name = name;
    }
}
