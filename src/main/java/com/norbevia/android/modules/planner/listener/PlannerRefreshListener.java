/*
 * Declares a single no-argument callback, onRefresh, returning nothing.
 */
package com.norbevia.android.modules.planner.listener;

public interface PlannerRefreshListener {

    void onRefresh();

}
