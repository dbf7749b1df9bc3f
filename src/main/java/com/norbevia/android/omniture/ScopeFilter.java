package com.norbevia.android.omniture;

import b.a.a.a.a.b_2;

/**
 * Accepts an activity-level event when its type and scope equal the requested pair or are ANY.
 */
final class ScopeFilter implements b_2 {

    private final EventStore store;
    private final TrackingEvent.ReportType reportType;
    private final TrackingEvent.Scope scope;

    private ScopeFilter(EventStore store, TrackingEvent.ReportType reportType, TrackingEvent.Scope scope) {
        this.store = store;
        this.reportType = reportType;
        this.scope = scope;
    }

    public static b_2 create(EventStore store, TrackingEvent.ReportType reportType, TrackingEvent.Scope scope) {
        return new ScopeFilter(store, reportType, scope);
    }

    @Override
    public boolean a(Object o) {
        return store.matchesScopeFilter(reportType, scope, (TrackingEvent) o);
    }
}
