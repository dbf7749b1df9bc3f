/*
 * Stand-in for the NMSP client library's newer generation (com.ixnotec.nmsp.client2.sdk, not served
 * by any registry): an audio param of a command.
 * Only the older generation (com.ixnotec.nmsp.client.sdk) talks to the speech service here; this
 * one, which needs an account server, carries just the shapes its callers use.
 */
package com.ixnotec.nmsp.client2.sdk.components.resource.nmas;

public class AudioParam extends Parameter {
    AudioParam() {
    }

    public void addAudioBuf(byte[] buf, int offset, int length, boolean isLast) {
        throw new UnsupportedOperationException("Only the older protocol is provided by this stand-in");
    }
}
