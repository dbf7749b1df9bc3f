/*
 * Builds the Android implementations of the OEM interfaces, so callers depend only on the
 * interface types. Each call returns a new object.
 */
package com.ixnotec.dragon.toolkit.oem.api;

import com.ixnotec.dragon.toolkit.oem.impl.HandlerOem;
import com.ixnotec.dragon.toolkit.oem.impl.HttpUtilOem;
import com.ixnotec.dragon.toolkit.oem.impl.WorkerThreadOem;

/**
 * Creates the platform implementations of the OEM interfaces.
 */
public final class Factory {
    private Factory() {
    }

    /**
     * @return a handler on the main thread
     */
    public static NMTHandler createNMTHandler() {
        return new HandlerOem();
    }

    /**
     * The certificate arguments and the context are passed to the HTTP implementation unchanged.
     */
    public static HttpUtil createHttpUtil(boolean enableSelfSignedCert, String certSummary, String certData, NMTContext context) {
        return new HttpUtilOem(enableSelfSignedCert, certSummary, certData, context);
    }

    public static WorkerThread createWorkerThread(String name) {
        return new WorkerThreadOem(name);
    }
}
