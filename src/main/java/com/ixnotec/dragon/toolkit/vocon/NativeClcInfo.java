package com.ixnotec.dragon.toolkit.vocon;

/**
 * A language component file (clc) found for the Vocon engine: its language and domain.
 */
public class NativeClcInfo {
    public final String language;
    public final String domain;

    public NativeClcInfo(String language, String domain) {
        this.language = language;
        this.domain = domain;
    }
}
