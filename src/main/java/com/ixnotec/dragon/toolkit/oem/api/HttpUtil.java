/*
 * Declares an asynchronous HTTP client. Its result comes back through one of two callbacks rather
 * than a return value, and release ends the client's use.
 */
package com.ixnotec.dragon.toolkit.oem.api;

import java.util.Map;

/**
 * Asynchronous HTTP requests. method 0 is GET, any other value POST.
 */
public interface HttpUtil {
    /**
     * Content types for JSON bodies and for form-encoded OAuth bodies, both declaring UTF-8.
     */
    String PROTOCOL_CONTENT_TYPE_JSON = "application/json; charset=utf-8";
    String PROTOCOL_CONTENT_TYPE_OAUTH = "application/x-www-form-urlencoded; charset=utf-8";

    enum HttpConnectionStatus {
        HTTP_CONNECTION_OK,
        HTTP_CONNECTION_ERROR,
        HTTP_CONNECTION_ERROR_SECURITY
    }

    interface ResponseCallback {
        void okCallback(String response);

        /**
         * Gets the failure kind, together with the HTTP status code and the body, so callers can
         * tell a security failure from other errors.
         */
        void errorCallback(HttpConnectionStatus status, int responseCode, String response);
    }

    void request(int method, String url, String requestBodyContentType, String requestBody, ResponseCallback responseCallback);

    void request(int method, String url, String requestBodyContentType, String requestBody, ResponseCallback responseCallback,
            Map<String, String> extraHeaders);

    void release();
}
