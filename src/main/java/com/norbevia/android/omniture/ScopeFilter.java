/*
 * Predicate bound to an EventStore, a report type and a scope, which getMatchingEvents uses to
 * select activity-level events.
 */
package com.norbevia.android.omniture;

import shared.util.collection.fluent.Predicate;

final class ScopeFilter implements Predicate {

    private final EventStore store;
    private final TrackingEvent.ReportType reportType;
    private final TrackingEvent.Scope scope;

    private ScopeFilter(EventStore store, TrackingEvent.ReportType reportType, TrackingEvent.Scope scope) {
        this.store = store;
        this.reportType = reportType;
        this.scope = scope;
    }

    public static Predicate create(EventStore store, TrackingEvent.ReportType reportType, TrackingEvent.Scope scope) {
        return new ScopeFilter(store, reportType, scope);
    }

    @Override
    public boolean test(Object o) {
        // Delegates to the store, which matches when the event's type and scope each equal the
        // requested value or are ANY.
        return store.matchesScopeFilter(reportType, scope, (TrackingEvent) o);
    }
}
