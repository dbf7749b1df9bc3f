/*
 * Stand-in for the NMSP client library's newer generation (com.ixnotec.nmsp.client2.sdk, not served
 * by any registry): TLS settings of a connection.
 */
package com.ixnotec.nmsp.client2.sdk.oem.socket.ssl;

public class SSLSettings {
    public boolean enableSelfSignedCert;
    public String certSummary;
    public String certData;

    public SSLSettings() {
    }
}
