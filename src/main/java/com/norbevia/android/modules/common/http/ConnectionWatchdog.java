/*
 * Background thread that checks every 100 ms whether it should keep waiting and then disconnects
 * the given connection. It stops waiting when stopWatching is called or the watched thread is
 * interrupted.
 */
package com.norbevia.android.modules.common.http;

import com.norbevia.android.logging.Logger;

import java.net.HttpURLConnection;

public class ConnectionWatchdog extends Thread {

    private static final String tag = ConnectionWatchdog.class.getSimpleName();

    private final Thread mainThread;
    private final HttpURLConnection connection;

    /**
     * Volatile so that a stopWatching call from another thread is seen by the polling loop.
     */
    private volatile boolean running;

    public ConnectionWatchdog(Thread mainThread, HttpURLConnection connection) {
        this.mainThread = mainThread;
        this.connection = connection;
        this.running = true;
    }

    @Override
    public void run() {
        // The loop ends in either case, and the connection is disconnected after it ends whether
        // it was stopped or interrupted.
        while (this.running && !mainThread.isInterrupted()) {
            try {
                sleep(100);
            } catch (InterruptedException e) {
                Logger.warn(tag, "Watchdog thread  - sleep was interrupted.");
            }
        }

        if (mainThread.isInterrupted()) {
            Logger.warn(tag, "Main thread was interrupted.");
        }
		
		try {
            connection.disconnect();
		} catch(RuntimeException e) {
			Logger.warn(tag, "RuntimeException while closing the connection");
		}
    }

    public void stopWatching() {
        this.running = false;
    }
}
