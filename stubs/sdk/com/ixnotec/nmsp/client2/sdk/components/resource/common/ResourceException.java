/*
 * Stand-in for the NMSP client library's resource exception (com.ixnotec.nmsp.client2.sdk, not
 * served by any registry): thrown when a command is asked of a freed resource.
 */
package com.ixnotec.nmsp.client2.sdk.components.resource.common;

public class ResourceException extends Exception {
    private static final long serialVersionUID = 1L;

    public ResourceException(String message) {
        super(message);
    }
}
