/*
 * Keeps one shared record of whether the server host was recently reachable. checkConnection first
 * asks the platform for an active network. If there is one and the stored result is negative or
 * more than five minutes old, it starts ReachabilityCheckTask and blocks the caller while waiting
 * for it, restarting it at most once. The task's listener stores the result and timestamp and, on
 * failure, runs the callback most recently passed in. With no network, the callback runs at once.
 */
package com.norbevia.android.modules.common.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import com.norbevia.android.logging.Logger;
import com.norbevia.android.modules.common.app.HotelsAndroidApplication;
import com.norbevia.android.modules.common.presenter.task.TaskExecutor;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class NetworkConnectionService {

    private static NetworkConnectionService instance = new NetworkConnectionService();

    private long lastCheckTime;

    private boolean connected;

    /**
     * The running or most recent check; a new one starts only when this is null or FINISHED.
     */
    private AsyncTask<String,?,?> checkTask;

    /**
     * Replaced on every checkConnection call, so a late failure from an earlier check runs the
     * newest callback.
     */
    private Callable<Void> callback;

    /**
     * Records the result and time, and runs the callback only on failure; the stored result
     * decides whether the next checkConnection starts a new check.
     */
    private ReachabilityCheckTask.ReachabilityListener reachabilityListener = new ReachabilityCheckTask.ReachabilityListener() {
        @Override
        public void onResult(boolean success, long timestamp) {
            connected = success;
            if(!connected) {
                invokeCallback();
            }
            NetworkConnectionService.getInstance().lastCheckTime = timestamp;
            NetworkConnectionService.getInstance().connected = connected;
        }
    };

    public static NetworkConnectionService getInstance() {
        return instance;
    }

    public void checkConnection(Callable<Void> callback) {
        this.callback = callback;
        if(isNetworkAvailable()) {
            // Skipped while a check is still running, and while the last result was success and
            // under five minutes old.
            if ((!connected || isCheckStale()) && (checkTask == null || AsyncTask.Status.FINISHED == checkTask.getStatus())) {
                checkTask = TaskExecutor.executeParallel(new ReachabilityCheckTask(reachabilityListener), new String[0]);
                int count = 1;
                try {
                    // At most two rounds, and the loop ends early once the listener has set
                    // connected.
                    while (!connected && count < 3) {
                        // From the second round on, the previous task is cancelled if it is
                        // unfinished, and a fresh task is started.
                        if (count > 1) {
                            if (checkTask != null && checkTask.getStatus() != AsyncTask.Status.FINISHED) {
                                checkTask.cancel(true);
                            }
                            checkTask = new ReachabilityCheckTask(reachabilityListener);
                            TaskExecutor.executeParallel(checkTask, new String[0]);
                        }
                        try {
                            // retryTimeout gives 0 for count 1 and 1 for count 2, so the waits are
                            // 0 ms and then 3000 ms. A timeout only logs, and the loop goes on.
                            checkTask.get(retryTimeout(count) * 3000, TimeUnit.MILLISECONDS);
                        } catch (TimeoutException e) {
                            Logger.debug("NetworkConnectionService", "NetworkConnectionService.checkNetworkConnection TIMEOUT");
                        }
                        count++;
                    }
                } catch (InterruptedException | ExecutionException ex) {
                    Logger.debug("NetworkConnectionService", ex.getMessage());
                }
            }
        }else {
            connected = false;
            invokeCallback();
        }
    }

    /**
     * Exceptions from the callback are logged and not rethrown.
     */
    private void invokeCallback() {
        try {
            if (callback != null) {
                callback.call();
            }
        } catch (Exception e) {
            Logger.error("NetworkConnectionService", "Exception in cancellation callback!");
        }
    }

    public boolean isNetworkAvailable() {
        final ConnectivityManager connManager = (ConnectivityManager) HotelsAndroidApplication.getAppContext()
                                                                                              .getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo info = connManager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private boolean isCheckStale() {
        // 300000 ms is five minutes since the last delivered result.
        return (System.currentTimeMillis() - lastCheckTime) > 300000L;//5 minutes
    }

    private int retryTimeout(int count) {
        // Computes (2^count - 1) / 2, truncated: count 1 gives 0, count 2 gives 1, count 3 gives
        // 3.
        return (int)((Math.pow(2,count)-1)/2);
    }

    public boolean wasRecentlyConnected() {
        // True only after some check has delivered a result and that result was a failure; it is
        // false before any check.
        return lastCheckTime>0&&!connected;
    }
}
