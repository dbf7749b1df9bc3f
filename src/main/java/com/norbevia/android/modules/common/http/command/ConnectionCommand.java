package com.norbevia.android.modules.common.http.command;

import com.norbevia.android.modules.common.http.HttpMethod;
import com.norbevia.android.modules.common.http.error.CommandException;

import java.io.IOException;
import java.net.URISyntaxException;

/**
 * HTTP client request listener contract.
 */
public interface ConnectionCommand {

    /**
     * Handles the HTTP request.
     *
     * @param url          URL.
     * @param methodType   HTTP method
     * @param isPreprocessCall if the call is part of another one
     * @throws IOException IO exception occurred in the listeners
     * @throws URISyntaxException
     * @throws CommandException Exception occurred in the listeners.
     */
    void execute(String url, String body, HttpMethod methodType, boolean isPreprocessCall) throws IOException, URISyntaxException, CommandException;

}
