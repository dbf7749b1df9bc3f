package com.norbevia.android.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Form/URL encoding of single values (UTF-8).
 */
public final class UrlEncoder {

    private static final String ENCODING = "UTF-8";

    private UrlEncoder() {
    }

    /** A missing value (an unanswered form field, a page without a site section) encodes as empty. */
    public static String urlEncode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, ENCODING);
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported.
            throw new IllegalStateException(e);
        }
    }
}
