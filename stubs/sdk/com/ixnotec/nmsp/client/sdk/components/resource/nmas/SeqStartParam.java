/*
 * Stand-in for the NMSP client library (com.ixnotec.nmsp.client.sdk, not served by any registry):
 * the first part of a dictionary sent in parts.
 */
package com.ixnotec.nmsp.client.sdk.components.resource.nmas;

import com.ixnotec.nmsp.client.sdk.components.core.pdx.Dictionary;

public class SeqStartParam extends Parameter {
    SeqStartParam(String name, Dictionary dict) {
        super(name, "seq_start", dict, null, null);
    }
}
