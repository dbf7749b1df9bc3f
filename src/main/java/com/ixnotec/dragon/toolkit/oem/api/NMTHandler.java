package com.ixnotec.dragon.toolkit.oem.api;

/**
 * A message handler bound to one thread.
 */
public interface NMTHandler {
    /**
     * Always queues the runnable on the handler's thread, even when called from that thread.
     */
    void post(Runnable r);

    /**
     * Runs the runnable on the handler's thread: at once when called from that thread, else queued.
     */
    void postToLooper(Runnable r);
}
