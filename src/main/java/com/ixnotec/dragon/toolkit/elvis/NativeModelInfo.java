package com.ixnotec.dragon.toolkit.elvis;

/**
 * A model file found for the Elvis engine: language, quality and sampling rate in kHz.
 */
public class NativeModelInfo {
    public final String language;
    public final String quality;
    public final int rateKhz;

    public NativeModelInfo(String language, String quality, int rateKhz) {
        this.language = language;
        this.quality = quality;
        this.rateKhz = rateKhz;
    }
}
