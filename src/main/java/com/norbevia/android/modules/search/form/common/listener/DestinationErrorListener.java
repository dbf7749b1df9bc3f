package com.norbevia.android.modules.search.form.common.listener;

/**
 * "Search again" on the destination error page starts the destination input again.
 */
public interface DestinationErrorListener {

    void startInput();
}
