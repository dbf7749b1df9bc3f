/*
 * Callbacks from RefreshTimer: one per elapsed delay, and one on stop.
 */
package com.norbevia.android.modules.search.result.presenter.refresh;

public interface RefreshListener {

    void onRefreshTick();

    void onRefreshStopped();

}
