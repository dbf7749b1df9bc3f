package com.norbevia.android.modules.common.presenter.task;

/**
 * Defines handlers for an {@link android.os.AsyncTask}'s final result and cancel event.
 */
public interface TaskObserver<T> {

    /**
     * Handles the AsyncTask's final result.
     * @param result
     */
    void onResult(T result);
    
    /**
     * Handles the AsyncTask's cancelled event.
     */
    void onAborted();
}
