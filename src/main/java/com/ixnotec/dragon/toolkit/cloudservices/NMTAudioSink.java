package com.ixnotec.dragon.toolkit.cloudservices;

/**
 * Receives audio the service sends back (speech synthesis).
 */
public interface NMTAudioSink {
    void addAudioBuf(byte[] buffer, int offset, int length, boolean isLastBuf);
}
