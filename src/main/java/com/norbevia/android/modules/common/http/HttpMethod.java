package com.norbevia.android.modules.common.http;

import java.net.HttpURLConnection;

/**
 * HTTP request methods.
 */
public enum HttpMethod {

    GET, POST, DELETE, PUT;

    /**
     * Configures specified connection to work with current HTTP method.
     *
     * @param conn Connection to configure.
     */
    public void configure(HttpURLConnection conn) {

        // Only POST and PUT enable output, since they send a body; GET and DELETE keep the
        // connection defaults.
        switch (this) {
            case GET:
                break;
            case POST:
                conn.setDoOutput(true);
                break;
            case DELETE:
                break;
            case PUT:
                // Falls through to default, which only breaks.
                conn.setDoOutput(true);
            default:
                break;
        }
    }

}
