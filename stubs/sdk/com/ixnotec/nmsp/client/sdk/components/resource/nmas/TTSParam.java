/*
 * Stand-in for the NMSP client library (com.ixnotec.nmsp.client.sdk, not served by any registry):
 * a TTS param; the audio that the service sends for it goes to its sink.
 */
package com.ixnotec.nmsp.client.sdk.components.resource.nmas;

import com.ixnotec.nmsp.client.sdk.components.core.pdx.Dictionary;
import com.ixnotec.nmsp.client.sdk.components.general.NMSPAudioSink;

public class TTSParam extends Parameter {
    final NMSPAudioSink _sink;

    TTSParam(String name, Dictionary dict, NMSPAudioSink sink) {
        super(name, "tts", dict, null, null);
        _sink = sink;
    }
}
