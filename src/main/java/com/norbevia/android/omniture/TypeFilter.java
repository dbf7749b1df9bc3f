/*
 * Predicate bound to an EventStore, a report type and a scope, which getMatchingEvents applies to
 * application-level events.
 */
package com.norbevia.android.omniture;

import shared.util.collection.fluent.Predicate;

final class TypeFilter implements Predicate {

    private final EventStore store;
    private final TrackingEvent.ReportType reportType;
    private final TrackingEvent.Scope scope;

    private TypeFilter(EventStore store, TrackingEvent.ReportType reportType, TrackingEvent.Scope scope) {
        this.store = store;
        this.reportType = reportType;
        this.scope = scope;
    }

    public static Predicate create(EventStore store, TrackingEvent.ReportType reportType, TrackingEvent.Scope scope) {
        return new TypeFilter(store, reportType, scope);
    }

    @Override
    public boolean test(Object o) {
        // The store's matchesTypeFilter applies the same type-and-scope test as ScopeFilter, so an
        // event with PAGE_REPORT and scope ANY passes for a PAGE_REPORT/SRP request.
        return store.matchesTypeFilter(reportType, scope, (TrackingEvent) o);
    }
}
