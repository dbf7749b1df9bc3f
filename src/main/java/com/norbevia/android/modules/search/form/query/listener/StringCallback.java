package com.norbevia.android.modules.search.form.query.listener;

/**
 * Defines a callback for string events.
 */
public interface StringCallback {
    /**
     * Delivers one string result to the implementer.
     */
    void onResult(String data);
}
