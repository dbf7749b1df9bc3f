package com.ixnotec.dragon.toolkit.oem.api.internal;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * Runs tasks in order on a worker thread and hands each task's result back on the thread that created the handler
 * (the main thread if that thread has no looper).
 */
public class AsyncTaskHandler {

    /**
     * A task: run() on the worker thread, then onPostRun(result) on the creator's thread.
     */
    public interface TaskRunnable<T> {
        T run();

        void onPostRun(T result);
    }

    private final Handler _worker;
    private final Handler _caller;

    public AsyncTaskHandler() {
        HandlerThread thread = new HandlerThread("AsyncTaskHandler");
        thread.start();
        _worker = new Handler(thread.getLooper());
        Looper looper = Looper.myLooper();
        _caller = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    public <T> void post(final TaskRunnable<T> task) {
        _worker.post(new Runnable() {
            @Override
            public void run() {
                final T result = task.run();
                _caller.post(new Runnable() {
                    @Override
                    public void run() {
                        task.onPostRun(result);
                    }
                });
            }
        });
    }

    public void post(Runnable r) {
        _worker.post(r);
    }
}
