/*
 * Stand-in for the NMSP client library (com.ixnotec.nmsp.client.sdk, not served by any registry):
 * a command's callbacks with the speech service's answers (called on the command's network thread).
 */
package com.ixnotec.nmsp.client.sdk.components.resource.nmas;

public interface PDXCommandListener {
    void PDXCommandEvent(short event);

    void PDXQueryErrorReturned(QueryError error);

    void PDXQueryResultReturned(QueryResult result);

    void PDXQueryRetryReturned(QueryRetry retry);
}
