package com.ixnotec.dragon.toolkit.elvis;

/**
 * A language of the Elvis engine, by name.
 */
public class ElvisLanguage {
    public final String name;

    public ElvisLanguage(String name) {
        this.name = name;
    }
}
