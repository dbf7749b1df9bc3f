/*
 * Single-method callback that receives one result of type T.
 */
package com.norbevia.android.modules.reservation.presenter;

public interface ResultCallback<T> {

    void onResult(T result);

}
