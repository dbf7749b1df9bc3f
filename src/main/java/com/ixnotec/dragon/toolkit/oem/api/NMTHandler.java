package com.ixnotec.dragon.toolkit.oem.api;

/**
 * A message handler bound to one thread.
 */
public interface NMTHandler {
    /**
     * Runs the runnable on the handler's thread: at once when called from that thread, else queued.
     */
    void post(Runnable r);

    /**
     * Always queues the runnable on the handler's thread, even when called from that thread.
     */
    void postToLooper(Runnable r);
}
