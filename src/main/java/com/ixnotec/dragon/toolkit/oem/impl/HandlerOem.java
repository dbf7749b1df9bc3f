package com.ixnotec.dragon.toolkit.oem.impl;

import android.os.Handler;
import android.os.Looper;

import com.ixnotec.dragon.toolkit.oem.api.NMTHandler;

/**
 * {@link NMTHandler} over an Android {@link Handler}; without a looper it uses the main looper.
 */
public class HandlerOem implements NMTHandler {
    private final Handler _handler;

    public HandlerOem() {
        this(Looper.getMainLooper());
    }

    public HandlerOem(Looper looper) {
        _handler = new Handler(looper);
    }

    @Override
    public void post(Runnable r) {
        _handler.post(r);
    }

    @Override
    public void postToLooper(Runnable r) {
        if (Looper.myLooper() == _handler.getLooper()) {
            r.run();
        } else {
            _handler.post(r);
        }
    }
}
