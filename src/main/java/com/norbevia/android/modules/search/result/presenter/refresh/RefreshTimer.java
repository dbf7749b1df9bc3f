/*
 * One-shot delayed refresh: start posts this runnable once, ten seconds later, and run does not
 * repost it, so each further tick needs another start.
 */
package com.norbevia.android.modules.search.result.presenter.refresh;

import android.os.Handler;

public class RefreshTimer implements Runnable {

    private RefreshListener listener;
    private Handler handler;

    public RefreshTimer(RefreshListener listener) {
        this.listener = listener;
        // Bound to the Looper of the constructing thread, which is where ticks are delivered.
        this.handler = new Handler();
    }

    public void start() {
        handler.postDelayed(this, 10000L);
    }

    public void stop() {
        // The listener is notified even when no tick was pending.
        handler.removeCallbacks(this);
        listener.onRefreshStopped();
    }

    @Override
    public void run() {
        listener.onRefreshTick();
    }

}
