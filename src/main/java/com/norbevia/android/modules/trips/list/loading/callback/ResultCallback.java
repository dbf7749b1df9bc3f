/*
 * Single-method callback that receives a loaded result of type T.
 */
package com.norbevia.android.modules.trips.list.loading.callback;

public interface ResultCallback<T> {

    public void onResult(T result);
}
