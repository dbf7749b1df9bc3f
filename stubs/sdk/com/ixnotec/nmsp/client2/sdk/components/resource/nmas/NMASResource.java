/*
 * Stand-in for the NMSP client library's newer generation (com.ixnotec.nmsp.client2.sdk, not served
 * by any registry): the speech resource; it makes no commands.
 * Only the older generation (com.ixnotec.nmsp.client.sdk) talks to the speech service here; this
 * one, which needs an account server, carries just the shapes its callers use.
 */
package com.ixnotec.nmsp.client2.sdk.components.resource.nmas;

import com.ixnotec.nmsp.client2.sdk.components.core.Manager;
import com.ixnotec.nmsp.client2.sdk.components.core.pdx.Dictionary;
import com.ixnotec.nmsp.client2.sdk.components.core.pdx.Sequence;
import com.ixnotec.nmsp.client2.sdk.components.general.NMSPAudioSink;
import com.ixnotec.nmsp.client2.sdk.components.resource.common.ResourceException;

public class NMASResource {
    public NMASResource(Manager manager, NMASResourceListener listener) {
    }

    public void freeResource() {
    }

    public Dictionary createPDXDictionary() {
        return new Dictionary();
    }

    public Sequence createPDXSequence() {
        return new Sequence();
    }

    public Command createCommand(PDXCommandListener listener, String cmdName, String clientVersion, String language,
            String carrier, String model, Dictionary settings, int timeoutMs, String userId, String authorization)
            throws ResourceException {
        throw new ResourceException("Only the older protocol is provided by this stand-in");
    }

    public AudioParam createPDXAudioParam(String name) {
        return new AudioParam();
    }

    public DictParam createPDXDictParam(String name, Dictionary dict) {
        return new DictParam();
    }

    public Parameter createPDXTextParam(String name, String text) {
        return new Parameter();
    }

    public Parameter createPDXChoiceParam(String name, String choice) {
        return new Parameter();
    }

    public Parameter createPDXDataParam(String name, byte[] data) {
        return new Parameter();
    }

    public SeqStartParam createPDXSeqStartParam(String name, Dictionary dict) {
        return new SeqStartParam();
    }

    public SeqChunkParam createPDXSeqChunkParam(String name, Dictionary dict) {
        return new SeqChunkParam();
    }

    public SeqEndParam createPDXSeqEndParam(String name, Dictionary dict) {
        return new SeqEndParam();
    }

    public TTSParam createPDXTTSParam(String name, Dictionary dict, NMSPAudioSink sink) {
        return new TTSParam();
    }
}
