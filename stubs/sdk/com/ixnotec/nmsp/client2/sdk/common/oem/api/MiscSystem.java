/*
 * Stand-in for the NMSP client library's newer generation (com.ixnotec.nmsp.client2.sdk, not served
 * by any registry): the crypto and id hooks that the platform layer (MiscSystemOEM) provides.
 */
package com.ixnotec.nmsp.client2.sdk.common.oem.api;

public abstract class MiscSystem {
    protected abstract byte[] HMAC_SHA1_impl(byte[] key, byte[] message);

    protected abstract byte[] HMAC_SHA1_impl(byte[] key, byte[] message, int offset);

    protected abstract String newUUID_impl();
}
