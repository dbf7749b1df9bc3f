/*
 * Stand-in for the NMSP client library (com.ixnotec.nmsp.client.sdk, not served by any registry):
 * a dictionary param.
 */
package com.ixnotec.nmsp.client.sdk.components.resource.nmas;

import com.ixnotec.nmsp.client.sdk.components.core.pdx.Dictionary;

public class DictParam extends Parameter {
    DictParam(String name, Dictionary dict) {
        super(name, "dict", dict, null, null);
    }
}
