/*
 * Stand-in for the NMSP client library's newer generation (com.ixnotec.nmsp.client2.sdk, not served
 * by any registry): an answer of the speech service to a command.
 */
package com.ixnotec.nmsp.client2.sdk.components.resource.nmas;

public class QueryRetry {
    private final int _cause;
    private final String _prompt;
    private final String _name;

    QueryRetry(int cause, String prompt, String name) {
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
