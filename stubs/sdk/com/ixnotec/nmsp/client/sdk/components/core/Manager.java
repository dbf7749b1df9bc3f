/*
 * Stand-in for the NMSP client library's connection manager (com.ixnotec.nmsp.client.sdk, not
 * served by any registry). It holds the speech service's address and the application's
 * credentials; each command opens its own TCP connection to that address (TLS when ssl is set,
 * trusting what the JVM's trust store trusts). The wire format is this stand-in's own (see
 * resource.nmas.Frames), not the real service's.
 */
package com.ixnotec.nmsp.client.sdk.components.core;

import java.io.IOException;
import java.net.Socket;

import javax.net.ssl.SSLSocketFactory;

public class Manager {
    private final String _host;
    private final int _port;
    private final boolean _ssl;
    private final String _appId;
    private final byte[] _appKey;
    private final String _deviceId;
    private volatile boolean _shutdown;

    public Manager(String host, int port, boolean ssl, String appId, byte[] appKey, String deviceId) {
        _host = host;
        _port = port;
        _ssl = ssl;
        _appId = appId;
        _appKey = appKey;
        _deviceId = deviceId;
    }

    public void shutdown() {
        _shutdown = true;
    }

    public boolean isShutdown() {
        return _shutdown;
    }

    /** Opens a new connection to the speech service. */
    public Socket connect() throws IOException {
        if (_ssl) {
            return SSLSocketFactory.getDefault().createSocket(_host, _port);
        }
        return new Socket(_host, _port);
    }

    public String getAppId() {
        return _appId;
    }

    public byte[] getAppKey() {
        return _appKey;
    }

    public String getDeviceId() {
        return _deviceId;
    }
}
