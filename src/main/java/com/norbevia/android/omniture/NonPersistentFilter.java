/*
 * Shared stateless predicate true for events not marked persistent; EventStore uses it to drop
 * activity-level events right after getMatchingEvents hands them out.
 */
package com.norbevia.android.omniture;

import shared.util.collection.fluent.Predicate;

final class NonPersistentFilter implements Predicate {

    private static final NonPersistentFilter INSTANCE = new NonPersistentFilter();

    private NonPersistentFilter() {
    }

    public static Predicate getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean test(Object o) {
        return EventStore.isNonPersistent((TrackingEvent) o);
    }
}
