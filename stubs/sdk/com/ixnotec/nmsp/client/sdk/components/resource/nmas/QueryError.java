/*
 * Stand-in for the NMSP client library (com.ixnotec.nmsp.client.sdk, not served by any registry):
 * an error answer of the speech service to a command.
 */
package com.ixnotec.nmsp.client.sdk.components.resource.nmas;

public class QueryError {
    private final int _error;
    private final String _description;

    protected QueryError(int error, String description) {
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
