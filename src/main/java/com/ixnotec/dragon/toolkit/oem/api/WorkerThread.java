package com.ixnotec.dragon.toolkit.oem.api;

/**
 * A thread with its own message loop.
 */
public interface WorkerThread {
    void start();

    void stop();

    /**
     * @return the handler of the started thread
     */
    NMTHandler getHandler();
}
