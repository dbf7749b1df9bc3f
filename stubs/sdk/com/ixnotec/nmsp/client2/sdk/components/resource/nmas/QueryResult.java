/*
 * Stand-in for the NMSP client library's newer generation (com.ixnotec.nmsp.client2.sdk, not served
 * by any registry): an answer of the speech service to a command, the same as the older generation's
 * with this generation's dictionary.
 */
package com.ixnotec.nmsp.client2.sdk.components.resource.nmas;

import com.ixnotec.nmsp.client2.sdk.components.core.pdx.Dictionary;

public class QueryResult extends com.ixnotec.nmsp.client.sdk.components.resource.nmas.QueryResult {
    QueryResult(Dictionary dictionary, boolean isFinal) {
        super(dictionary, isFinal);
    }

    @Override
    public Dictionary getDictionary() {
        return (Dictionary) super.getDictionary();
    }
}
