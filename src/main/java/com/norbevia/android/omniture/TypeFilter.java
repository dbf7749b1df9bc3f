package com.norbevia.android.omniture;

import b.a.a.a.a.b_2;

/**
 * Accepts an application-level event by the same type and scope rule as ScopeFilter.
 */
final class TypeFilter implements b_2 {

    private final EventStore store;
    private final TrackingEvent.ReportType reportType;
    private final TrackingEvent.Scope scope;

    private TypeFilter(EventStore store, TrackingEvent.ReportType reportType, TrackingEvent.Scope scope) {
        this.store = store;
        this.reportType = reportType;
        this.scope = scope;
    }

    public static b_2 create(EventStore store, TrackingEvent.ReportType reportType, TrackingEvent.Scope scope) {
        return new TypeFilter(store, reportType, scope);
    }

    @Override
    public boolean a(Object o) {
        return store.matchesTypeFilter(reportType, scope, (TrackingEvent) o);
    }
}
