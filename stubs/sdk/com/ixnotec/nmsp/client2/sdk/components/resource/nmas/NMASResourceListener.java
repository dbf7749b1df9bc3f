/*
 * Stand-in for the NMSP client library's newer generation (com.ixnotec.nmsp.client2.sdk, not served
 * by any registry): the resource's callbacks, the older generation's and two about MDS messages.
 * Only the older generation (com.ixnotec.nmsp.client.sdk) talks to the speech service here; this
 * one, which needs an account server, carries just the shapes its callers use.
 */
package com.ixnotec.nmsp.client2.sdk.components.resource.nmas;

import com.ixnotec.nmsp.client2.sdk.components.core.internal.pdx.PDXDictionary;

public interface NMASResourceListener extends com.ixnotec.nmsp.client.sdk.components.resource.nmas.NMASResourceListener {
    void sendMdsMessageStatus(int statusCode, int transactionId);

    boolean receiveMdsMessageStatus(int statusCode, int transactionId, PDXDictionary message);
}
