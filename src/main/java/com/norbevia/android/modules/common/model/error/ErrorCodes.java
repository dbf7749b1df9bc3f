package com.norbevia.android.modules.common.model.error;

/**
 * Errors of a request that never got an answer from the server.
 */
public enum ErrorCodes {
    CONNECTION_ERROR,
    URI_SYNTAX_ERROR
}
