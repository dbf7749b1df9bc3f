/*
 * Stand-in for the NMSP client library (com.ixnotec.nmsp.client.sdk, not served by any registry):
 * a result answer of the speech service; the last one of a command is final.
 */
package com.ixnotec.nmsp.client.sdk.components.resource.nmas;

import com.ixnotec.nmsp.client.sdk.components.core.pdx.Dictionary;

public class QueryResult {
    private final Dictionary _dictionary;
    private final boolean _final;

    protected QueryResult(Dictionary dictionary, boolean isFinal) {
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
