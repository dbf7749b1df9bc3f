/*
 * Stand-in for the NMSP client library's newer generation (com.ixnotec.nmsp.client2.sdk, not served
 * by any registry): an answer of the speech service to a command, the same as the older generation's.
 */
package com.ixnotec.nmsp.client2.sdk.components.resource.nmas;

public class QueryRetry extends com.ixnotec.nmsp.client.sdk.components.resource.nmas.QueryRetry {
    QueryRetry(int cause, String prompt, String name) {
        super(cause, prompt, name);
    }
}
