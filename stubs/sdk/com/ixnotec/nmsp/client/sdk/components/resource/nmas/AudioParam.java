/*
 * Stand-in for the NMSP client library (com.ixnotec.nmsp.client.sdk, not served by any registry):
 * an audio param; once sent with its command, each buffer (16-bit PCM) goes out as an audio frame.
 */
package com.ixnotec.nmsp.client.sdk.components.resource.nmas;

public class AudioParam extends Parameter {
    volatile Command _command;

    AudioParam(String name) {
        super(name, "audio", null, null, null);
    }

    public void addAudioBuf(byte[] buf, int offset, int length, boolean isLast) {
        byte[] copy = new byte[length];
        if (length > 0) {
            System.arraycopy(buf, offset, copy, 0, length);
        }
        _command.sendAudio(_name, copy, isLast);
    }
}
