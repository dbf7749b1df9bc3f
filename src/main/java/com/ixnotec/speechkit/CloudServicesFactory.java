/*
 * Turns a server URI and a hexadecimal application key into a CloudServices connection.
 * buildServices reads the host, port, TLS flag and user info from the URI and adds device,
 * operator and locale details. It then wraps the config with an NMTContextOem for the given
 * context.
 */
package com.ixnotec.speechkit;

import android.content.Context;
import android.net.Uri;

import com.ixnotec.dragon.toolkit.cloudservices.CloudServices;
import com.ixnotec.dragon.toolkit.cloudservices.CloudServicesConfig;
import com.ixnotec.dragon.toolkit.oem.impl.NMTContextOem;
import com.ixnotec.nmsp.client2.sdk.components.general.ResourceUtil;

import java.util.Locale;

/**
 * Builds the connection to the speech service named by a URI "nmsp[s]://APP_ID@HOST:PORT" (nmsps: over TLS), with
 * the application key given as hexadecimal.
 */
final class CloudServicesFactory {
    private static final CloudServicesFactory INSTANCE = new CloudServicesFactory();

    static CloudServicesFactory instance() {
        return INSTANCE;
    }

    CloudServices buildServices(Context context, Uri serverUri, String appKey) {
        String model = ResourceUtil.getDeviceModel();
        // Uri.getPort gives -1 when the URI has no port. The scheme test is case-sensitive, so
        // only exactly "nmsps" turns TLS on.
        CloudServicesConfig config = new CloudServicesConfig(
                serverUri.getHost(),
                serverUri.getPort(),
                "nmsps".equals(serverUri.getScheme()),
                serverUri.getUserInfo(),
                hexToBytes(appKey),
                null,
                0,
                ResourceUtil.getUniqueID(context),
                ResourceUtil.getOperatorName(context),
                model,
                ResourceUtil.getOSType() + " " + ResourceUtil.getOSVersion(),
                ResourceUtil.getOSType(),
                ResourceUtil.getOSVersion(),
                Locale.getDefault().toString(),
                "unknown",
                "SpeechKit 2.1.3",
                context.getPackageName(),
                "eng-USA");
        return new CloudServices(new NMTContextOem(context), config);
    }

    /**
     * Each pair of characters becomes one byte, so "0aFF" gives {10, -1}. An odd trailing
     * character is dropped, a non-hex pair throws NumberFormatException, and a null key throws
     * NullPointerException.
     */
    private static byte[] hexToBytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
