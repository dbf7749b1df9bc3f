/*
 * Stand-in for the NMSP client library (com.ixnotec.nmsp.client.sdk, not served by any registry):
 * the resource's callbacks about command creation (called on the command's network thread).
 */
package com.ixnotec.nmsp.client.sdk.components.resource.nmas;

import java.util.Vector;

public interface NMASResourceListener {
    void PDXCommandCreated(String sessionId);

    void PDXCreateCommandFailed(short reasonCode);

    void getParameterCompleted(short resourceId, Vector params, long requestId);

    void getParameterFailed(short resourceId, short reasonCode, long requestId);

    void resourceUnloaded(short resourceId);

    void setParameterCompleted(short resourceId, Vector params, long requestId);

    void setParameterFailed(short resourceId, short reasonCode, long requestId);
}
