package com.norbevia.android.modules.common.presenter.task;

import android.os.AsyncTask;

/**
 * AsyncTask that starts itself, so a caller can keep the returned task and chain on it.
 */
public abstract class ChainableTask<P, Progress, R> extends AsyncTask<P, Progress, R> {

    /**
     * Runs on the thread pool, in parallel with other tasks.
     */
    public ChainableTask<P, Progress, R> start(P... params) {
        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        return this;
    }
}
