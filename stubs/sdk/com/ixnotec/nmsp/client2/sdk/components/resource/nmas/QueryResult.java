/*
 * Stand-in for the NMSP client library's newer generation (com.ixnotec.nmsp.client2.sdk, not served
 * by any registry): an answer of the speech service to a command.
 */
package com.ixnotec.nmsp.client2.sdk.components.resource.nmas;

import com.ixnotec.nmsp.client2.sdk.components.core.pdx.Dictionary;

public class QueryResult {
    private final Dictionary _dictionary;
    private final boolean _final;

    QueryResult(Dictionary dictionary, boolean isFinal) {
        _dictionary = dictionary;
        _final = isFinal;
    }

    public Dictionary getDictionary() {
        return _dictionary;
    }

    public boolean isFinal() {
        return _final;
    }
}
