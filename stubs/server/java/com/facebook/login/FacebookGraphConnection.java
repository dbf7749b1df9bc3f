/*
 * Stand-in (test scope, a Robolectric shadow of one method of the served Facebook SDK): the SDK
 * opens its Graph connections in chunked streaming mode, which Android's connection ignores for a
 * GET but the JVM's own HttpURLConnection (the host here) answers by demanding a request body, so
 * no GET of the Graph could run. This opens the connection as the SDK does, without that mode.
 * Tests that sign in with Facebook name it in @Config(shadows) with instrumentedPackages
 * "com.facebook.GraphRequest".
 */
package com.facebook.login;

import com.facebook.GraphRequest;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

@Implements(GraphRequest.class)
public class FacebookGraphConnection {

    @Implementation
    protected static HttpURLConnection createConnection(URL url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestProperty("User-Agent", "FBAndroidSDK");
        connection.setRequestProperty("Accept-Language", Locale.getDefault().toString());
        return connection;
    }
}
