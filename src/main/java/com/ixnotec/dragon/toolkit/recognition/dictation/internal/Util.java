package com.ixnotec.dragon.toolkit.recognition.dictation.internal;

import java.io.UnsupportedEncodingException;

/**
 * Helpers of the dictation parsers.
 */
public final class Util {
    private Util() {
    }

    /**
     * @return the bytes decoded with the charset, or with the platform's default if the charset is unknown
     */
    public static String constructByteEncodedString(byte[] data, int offset, int length, String charset) {
        try {
            return new String(data, offset, length, charset);
        } catch (UnsupportedEncodingException e) {
            return new String(data, offset, length);
        }
    }
}
