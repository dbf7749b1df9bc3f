/*
 * Chooses the executor for a task. executeParallel uses AsyncTask.THREAD_POOL_EXECUTOR so tasks
 * run concurrently, executeSerial uses SERIAL_EXECUTOR so tasks run one at a time in submission
 * order, and executeChainable hands the parameters to the task's own start.
 */
package com.norbevia.android.modules.common.presenter.task;

import android.os.AsyncTask;

/**
 * Utility class to execute {@link AsyncTask}s.
 */
public final class TaskExecutor {
    public static <P> AsyncTask<P, ?, ?> executeParallel(AsyncTask<P, ?, ?> task, P... params) {
        return execute(task, true, params);
    }

    public static <P> AsyncTask<P, ?, ?> executeSerial(AsyncTask<P, ?, ?> task, P... params) {
        return execute(task, false, params);
    }

    public static <P> ChainableTask<P, ?, ?> executeChainable(ChainableTask<P, ?, ?> task, P... params) {
        return task.start(params);
    }

    private static <P> AsyncTask<P, ?, ?> execute(AsyncTask<P, ?, ?> task, boolean parallel, P... params) {
        return task.executeOnExecutor(parallel ? AsyncTask.THREAD_POOL_EXECUTOR : AsyncTask.SERIAL_EXECUTOR, params);
    }
}
