package com.norbevia.android.modules.common.http.command;

import com.norbevia.android.modules.common.http.error.CommandException;

/**
 * HTTP client response listener contract.
 */
public interface CommandStep {

    /**
     * Handles the HTTP response.
     *
     * @param url  URL.
     * @param body HTTP response.
     * @throws CommandException Exception occurred in the listeners.
     */
    void execute(String url, String body) throws CommandException;


}
