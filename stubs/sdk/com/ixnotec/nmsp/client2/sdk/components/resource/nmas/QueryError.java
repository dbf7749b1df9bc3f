/*
 * Stand-in for the NMSP client library's newer generation (com.ixnotec.nmsp.client2.sdk, not served
 * by any registry): an answer of the speech service to a command.
 */
package com.ixnotec.nmsp.client2.sdk.components.resource.nmas;

public class QueryError {
    private final int _error;
    private final String _description;

    QueryError(int error, String description) {
        _error = error;
        _description = description;
    }

    public int getError() {
        return _error;
    }

    public String getDescription() {
        return _description;
    }
}
