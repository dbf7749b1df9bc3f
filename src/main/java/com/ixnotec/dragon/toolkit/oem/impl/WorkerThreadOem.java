/*
 * Runs a named HandlerThread and hands out a handler for its looper. start must come before
 * getHandler, which returns null until then.
 */
package com.ixnotec.dragon.toolkit.oem.impl;

import android.os.HandlerThread;

import com.ixnotec.dragon.toolkit.oem.api.NMTHandler;
import com.ixnotec.dragon.toolkit.oem.api.WorkerThread;

/**
 * {@link WorkerThread} over an Android {@link HandlerThread}.
 */
public class WorkerThreadOem implements WorkerThread {
    private final HandlerThread _thread;
    private NMTHandler _handler;

    public WorkerThreadOem(String name) {
        _thread = new HandlerThread(name);
    }

    @Override
    public void start() {
        _thread.start();
        // HandlerThread.getLooper blocks until the started thread has prepared its looper, so the
        // handler is bound to a live loop.
        _handler = new HandlerOem(_thread.getLooper());
    }

    @Override
    public void stop() {
        // Quits the thread's looper and ends the thread. A stopped thread can't be started again,
        // because Thread.start throws on a second call.
        _thread.quit();
    }

    @Override
    public NMTHandler getHandler() {
        return _handler;
    }
}
