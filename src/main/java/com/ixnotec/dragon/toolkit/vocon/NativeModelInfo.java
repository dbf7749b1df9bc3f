package com.ixnotec.dragon.toolkit.vocon;

/**
 * An acoustic model file found for the Vocon engine: its language and size in KB.
 */
public class NativeModelInfo {
    public final String language;
    public final int sizeKb;

    public NativeModelInfo(String language, int sizeKb) {
        this.language = language;
        this.sizeKb = sizeKb;
    }
}
