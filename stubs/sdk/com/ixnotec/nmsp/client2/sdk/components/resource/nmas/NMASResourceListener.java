/*
 * Stand-in for the NMSP client library's newer generation (com.ixnotec.nmsp.client2.sdk, not served
 * by any registry): the resource's callbacks.
 * Only the older generation (com.ixnotec.nmsp.client.sdk) talks to the speech service here; this
 * one, which needs an account server, carries just the shapes its callers use.
 */
package com.ixnotec.nmsp.client2.sdk.components.resource.nmas;

import com.ixnotec.nmsp.client2.sdk.components.core.internal.pdx.PDXDictionary;

import java.util.Vector;

public interface NMASResourceListener {
    void PDXCommandCreated(String sessionId);

    void PDXCreateCommandFailed(short reasonCode);

    void getParameterCompleted(short resourceId, Vector params, long requestId);

    void getParameterFailed(short resourceId, short reasonCode, long requestId);

    void resourceUnloaded(short resourceId);

    void setParameterCompleted(short resourceId, Vector params, long requestId);

    void setParameterFailed(short resourceId, short reasonCode, long requestId);

    void sendMdsMessageStatus(int statusCode, int transactionId);

    boolean receiveMdsMessageStatus(int statusCode, int transactionId, PDXDictionary message);
}
