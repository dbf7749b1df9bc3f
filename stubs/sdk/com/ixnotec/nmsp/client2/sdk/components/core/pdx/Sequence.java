/*
 * Stand-in for the NMSP client library's newer-generation PDX sequence (com.ixnotec.nmsp.client2.sdk, not served by
 * any registry). The same list of typed values as the older generation's sequence.
 */
package com.ixnotec.nmsp.client2.sdk.components.core.pdx;

public class Sequence extends com.ixnotec.nmsp.client.sdk.components.core.pdx.Sequence {
}
