/*
 * Stand-in for the NMSP client library's newer-generation PDX dictionary (com.ixnotec.nmsp.client2.sdk, not served
 * by any registry). The same typed key/value tree as the older generation's dictionary.
 */
package com.ixnotec.nmsp.client2.sdk.components.core.pdx;

public class Dictionary extends com.ixnotec.nmsp.client.sdk.components.core.pdx.Dictionary {
}
