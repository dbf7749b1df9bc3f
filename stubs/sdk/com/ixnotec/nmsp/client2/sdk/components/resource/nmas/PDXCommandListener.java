/*
 * Stand-in for the NMSP client library's newer generation (com.ixnotec.nmsp.client2.sdk, not served
 * by any registry): a command's callbacks.
 */
package com.ixnotec.nmsp.client2.sdk.components.resource.nmas;

public interface PDXCommandListener {
    void PDXCommandEvent(short event);

    void PDXQueryErrorReturned(QueryError error);

    void PDXQueryResultReturned(QueryResult result);

    void PDXQueryRetryReturned(QueryRetry retry);
}
