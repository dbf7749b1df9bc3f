/*
 * Converts a query result from either network client generation into a data dictionary plus a
 * final flag. Its only constructor is private, so instances come from the two fromPdx methods.
 */
package com.ixnotec.dragon.toolkit.cloudservices;

import com.ixnotec.dragon.toolkit.cloudservices.util.PdxConverter;
import com.ixnotec.dragon.toolkit.core.data.Data;

/**
 * A query result of the network client, as a data dictionary.
 */
class NMTResult {
    final Data.Dictionary dictionary;
    /**
     * True for the last result; a running transaction then ends as done.
     */
    final boolean isFinal;

    private NMTResult(Data.Dictionary dictionary, boolean isFinal) {
        this.dictionary = dictionary;
        this.isFinal = isFinal;
    }

    /**
     * Overloads for the older and newer clients convert the same way and differ only in the type
     * they accept.
     */
    static NMTResult fromPdx(com.ixnotec.nmsp.client.sdk.components.resource.nmas.QueryResult result) {
        return new NMTResult(PdxConverter.pdxToDictionary(result.getDictionary()), result.isFinal());
    }

    static NMTResult fromPdx(com.ixnotec.nmsp.client2.sdk.components.resource.nmas.QueryResult result) {
        return new NMTResult(PdxConverter.pdxToDictionary(result.getDictionary()), result.isFinal());
    }
}
