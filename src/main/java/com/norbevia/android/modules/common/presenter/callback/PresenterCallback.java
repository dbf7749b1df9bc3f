package com.norbevia.android.modules.common.presenter.callback;

/**
 * Receives the result of a presenter's work.
 */
public interface PresenterCallback<T> {

    void handleResult(T result);
}
