/*
 * Stand-in for the NMSP client library's newer generation (com.ixnotec.nmsp.client2.sdk, not served
 * by any registry): the connection manager.
 * Only the older generation (com.ixnotec.nmsp.client.sdk) talks to the speech service here; this
 * one, which needs an account server, carries just the shapes its callers use.
 */
package com.ixnotec.nmsp.client2.sdk.components.core;

public class Manager {
    public Manager(String host, int port, boolean ssl, String appId, byte[] appKey, String deviceId) {
    }

    public void shutdown() {
    }
}
