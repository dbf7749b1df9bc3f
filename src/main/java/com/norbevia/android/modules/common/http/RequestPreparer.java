package com.norbevia.android.modules.common.http;

import java.net.URLConnection;

/**
 * A contract for objects which prepare requests for connection.
 */
public interface RequestPreparer {

    /**
     * Prepares passed connection for request execution.
     *
     * @param connection Connection prepared for request.
     */
    void prepare(URLConnection connection);

}
