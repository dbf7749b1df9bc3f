/*
 * Stand-in for the NMSP client library's audio sink (com.ixnotec.nmsp.client.sdk, not served by any
 * registry): receives the audio that the speech service sends back for a TTS param.
 */
package com.ixnotec.nmsp.client.sdk.components.general;

public interface NMSPAudioSink {
    void addAudioBuf(byte[] buffer, int offset, int length, boolean isLastBuf);
}
