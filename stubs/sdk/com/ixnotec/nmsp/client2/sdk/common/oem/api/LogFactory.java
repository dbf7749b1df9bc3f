/*
 * Stand-in for the NMSP client library's newer generation (com.ixnotec.nmsp.client2.sdk, not served
 * by any registry): hands out a log per class.
 */
package com.ixnotec.nmsp.client2.sdk.common.oem.api;

public class LogFactory {
    public static Log getLog(Class<?> owner) {
        return new Log();
    }

    public static class Log {
    }
}
