/*
 * Stand-in for the NMSP client library (com.ixnotec.nmsp.client.sdk, not served by any registry):
 * the last part of a dictionary sent in parts.
 */
package com.ixnotec.nmsp.client.sdk.components.resource.nmas;

import com.ixnotec.nmsp.client.sdk.components.core.pdx.Dictionary;

public class SeqEndParam extends Parameter {
    SeqEndParam(String name, Dictionary dict) {
        super(name, "seq_end", dict, null, null);
    }
}
