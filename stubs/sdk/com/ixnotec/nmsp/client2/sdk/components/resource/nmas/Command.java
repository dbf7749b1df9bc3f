/*
 * Stand-in for the NMSP client library's newer generation (com.ixnotec.nmsp.client2.sdk, not served
 * by any registry): a command.
 * Only the older generation (com.ixnotec.nmsp.client.sdk) talks to the speech service here; this
 * one, which needs an account server, carries just the shapes its callers use.
 */
package com.ixnotec.nmsp.client2.sdk.components.resource.nmas;

public class Command {
    private Command() {
    }

    public void sendParam(Parameter param) {
        throw new UnsupportedOperationException("Only the older protocol is provided by this stand-in");
    }

    public void end() {
        throw new UnsupportedOperationException("Only the older protocol is provided by this stand-in");
    }
}
