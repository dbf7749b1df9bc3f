/*
 * Stand-in for the NMSP client library (com.ixnotec.nmsp.client.sdk, not served by any registry):
 * a middle part of a dictionary sent in parts.
 */
package com.ixnotec.nmsp.client.sdk.components.resource.nmas;

import com.ixnotec.nmsp.client.sdk.components.core.pdx.Dictionary;

public class SeqChunkParam extends Parameter {
    SeqChunkParam(String name, Dictionary dict) {
        super(name, "seq_chunk", dict, null, null);
    }
}
