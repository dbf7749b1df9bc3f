/*
 * Stand-in for the NMSP client library's newer generation (com.ixnotec.nmsp.client2.sdk, not served
 * by any registry): a message dictionary of the MDS callbacks.
 * Only the older generation (com.ixnotec.nmsp.client.sdk) talks to the speech service here; this
 * one, which needs an account server, carries just the shapes its callers use.
 */
package com.ixnotec.nmsp.client2.sdk.components.core.internal.pdx;

public class PDXDictionary {
    private PDXDictionary() {
    }
}
