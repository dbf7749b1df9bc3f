/*
 * Holds the immutable settings of a connection: the speech service address, the client credentials
 * and the device details. The speech service address and credentials go to the network managers,
 * and the authorization server address to registration in AccountManager. Whether an authorization
 * server address is set decides which protocol generation is used.
 */
package com.ixnotec.dragon.toolkit.cloudservices;

/**
 * Where the speech service is and what the client tells it about itself.
 */
public class CloudServicesConfig {
    /**
     * Host, port, ssl, nmaid, app key and device id are passed to the network client managers in
     * CloudServices.
     */
    private final String _host;
    private final int _port;
    private final boolean _ssl;
    private final String _nmaid;
    /**
     * Kept as given: passed raw to the network managers and hex-encoded by AccountManager for
     * registration.
     */
    private final byte[] _appKey;
    /**
     * Null means no authorization server; newCop derives from this alone.
     */
    private final String _asHost;
    private final int _asPort;
    /**
     * Sent both to the network managers and in device registration.
     */
    private final String _deviceId;
    private final String _carrier;
    private final String _model;
    private final String _os;
    private final String _osType;
    private final String _osVersion;
    private final String _locale;
    private final String _networkType;
    private final String _clientVersion;
    private final String _applicationName;
    private final String _defaultLanguage;

    /**
     * @param asHost the host of the authorization server, or null to use the service without it
     */
    public CloudServicesConfig(String host, int port, boolean ssl, String nmaid, byte[] appKey, String asHost, int asPort,
            String deviceId, String carrier, String model, String os, String osType, String osVersion, String locale,
            String networkType, String clientVersion, String applicationName, String defaultLanguage) {
        _host = host;
        _port = port;
        _ssl = ssl;
        _nmaid = nmaid;
        _appKey = appKey;
        _asHost = asHost;
        _asPort = asPort;
        _deviceId = deviceId;
        _carrier = carrier;
        _model = model;
        _os = os;
        _osType = osType;
        _osVersion = osVersion;
        _locale = locale;
        _networkType = networkType;
        _clientVersion = clientVersion;
        _applicationName = applicationName;
        _defaultLanguage = defaultLanguage;
    }

    /**
     * @return whether commands are authorized through the authorization server (the newer protocol)
     */
    public boolean newCop() {
        // CloudServices uses this to choose between the older and newer network client.
        return _asHost != null;
    }

    public String host() {
        return _host;
    }

    public int port() {
        return _port;
    }

    public boolean ssl() {
        return _ssl;
    }

    public String nmaid() {
        return _nmaid;
    }

    /**
     * Returns the very array the constructor received, so changes to it by a caller show through
     * here.
     */
    public byte[] appKey() {
        return _appKey;
    }

    public String asHost() {
        return _asHost;
    }

    public int asPort() {
        return _asPort;
    }

    public String deviceId() {
        return _deviceId;
    }

    public String carrier() {
        return _carrier;
    }

    public String model() {
        return _model;
    }

    public String os() {
        return _os;
    }

    public String osType() {
        return _osType;
    }

    public String osVersion() {
        return _osVersion;
    }

    public String locale() {
        return _locale;
    }

    public String networkType() {
        return _networkType;
    }

    public String clientVersion() {
        return _clientVersion;
    }

    public String applicationName() {
        return _applicationName;
    }

    public String defaultLanguage() {
        return _defaultLanguage;
    }
}
