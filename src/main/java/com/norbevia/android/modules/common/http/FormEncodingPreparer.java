/*
 * Request preparer that sets the form-urlencoded Content-Type. It must run before connecting,
 * because URLConnection rejects request properties once connected.
 */
package com.norbevia.android.modules.common.http;

import java.net.URLConnection;

/**
 * Http request preparer used for application/x-www-form-urlencoded POST.
 */
public class FormEncodingPreparer implements RequestPreparer {

    @Override
    public void prepare(URLConnection connection) {

        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

    }

}
