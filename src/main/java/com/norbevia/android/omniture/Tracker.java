/*
 * Entry point for analytics callers: track runs a ReportTask in the background with the name and
 * params, while the other methods query or prune the shared EventStore on the calling thread.
 */
package com.norbevia.android.omniture;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

public class Tracker {

    private Provider<ReportTask> taskProvider;
    private EventStore store;

    public Tracker(Provider<ReportTask> taskProvider, EventStore store) {
        this.taskProvider = taskProvider;

        this.store = store;
    }

    public void track(String paramName) {
        track(paramName, new HashMap<String, String>());
    }

    public void track(String paramName, Map<String, String> params) {
        // A fresh task is needed for each call because an AsyncTask instance may be executed only
        // once.
        ReportTask report = taskProvider.get();
        report.execute(paramName, params);
    }

    public void clearInternalEvents() {
        store.removeInternalEvents();
    }

    public void removeEvents(String name) {
        store.removeByName(name);
    }

    public boolean hasEvents(String name) {
        return store.hasEventNamed(name);
    }

}
