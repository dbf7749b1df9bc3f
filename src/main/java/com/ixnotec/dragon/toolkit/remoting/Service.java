package com.ixnotec.dragon.toolkit.remoting;

import org.json.JSONObject;

/**
 * A named end point of in-process messaging.
 */
public interface Service {
    String getName();

    /**
     * Handles a message sent to the service.
     */
    void handleMessage(String sourceName, String transactionId, JSONObject message);
}
