/*
 * Supplies HMAC-SHA1 through javax.crypto and random UUID strings for MiscSystem, and the
 * two-argument HMAC form delegates with offset 0.
 */
package com.ixnotec.nmsp.client2.sdk.oem;

import com.ixnotec.nmsp.client2.sdk.common.oem.api.MiscSystem;

import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class MiscSystemOEM extends MiscSystem {
    @Override
    protected byte[] HMAC_SHA1_impl(byte[] key, byte[] message) {
        return HMAC_SHA1_impl(key, message, 0); 
    }
    
    @Override
    protected byte[] HMAC_SHA1_impl(byte[] key, byte[] message, int offset) {

        // Failure is signalled by an empty array, never by an exception.
        if ((key == null) || (message == null)) return new byte[0];

        try {

            final String HMAC_SHA1_ALGORITHM = "HmacSHA1";
            
            SecretKeySpec signingKey = new SecretKeySpec(key, HMAC_SHA1_ALGORITHM);
            Mac mac = Mac.getInstance(HMAC_SHA1_ALGORITHM);
            mac.init(signingKey);
            // Only the bytes from offset to the end are authenticated; a 10-byte message with
            // offset 4 covers 6 bytes.
            mac.update(message, offset, message.length - offset);
            return mac.doFinal();

        }
        catch (Exception e){
            // Any failure, including an offset past the end, ends here.
            return new byte[0];
        }

    }

    @Override
    protected String newUUID_impl() {
        return UUID.randomUUID().toString();
    }
}
