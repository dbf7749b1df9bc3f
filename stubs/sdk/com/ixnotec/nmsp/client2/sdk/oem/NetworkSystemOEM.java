/*
 * Stand-in for the NMSP client library's newer generation (com.ixnotec.nmsp.client2.sdk, not served
 * by any registry): the platform's network layer (only its name is used, as a log tag).
 */
package com.ixnotec.nmsp.client2.sdk.oem;

public class NetworkSystemOEM {
}
