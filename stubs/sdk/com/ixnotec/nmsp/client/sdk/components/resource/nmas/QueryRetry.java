/*
 * Stand-in for the NMSP client library (com.ixnotec.nmsp.client.sdk, not served by any registry):
 * a retry answer of the speech service (the user is asked to try again).
 */
package com.ixnotec.nmsp.client.sdk.components.resource.nmas;

public class QueryRetry {
    private final int _cause;
    private final String _prompt;
    private final String _name;

    protected QueryRetry(int cause, String prompt, String name) {
        _cause = cause;
        _prompt = prompt;
        _name = name;
    }

    public int getCause() {
        return _cause;
    }

    public String getPrompt() {
        return _prompt;
    }

    public String getName() {
        return _name;
    }
}
