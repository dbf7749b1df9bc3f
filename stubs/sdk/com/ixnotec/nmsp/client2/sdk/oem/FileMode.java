/*
 * Stand-in for the NMSP client library's newer generation (com.ixnotec.nmsp.client2.sdk, not served
 * by any registry): how a file is opened.
 */
package com.ixnotec.nmsp.client2.sdk.oem;

public enum FileMode {
    READ, WRITE, APPEND
}
