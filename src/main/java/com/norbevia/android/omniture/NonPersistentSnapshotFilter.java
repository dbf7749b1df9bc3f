/*
 * Shared stateless predicate true for non-persistent events; EventStore.removeDispatched applies
 * it to the filtered application-level snapshot, so those events leave the store after one
 * dispatch.
 */
package com.norbevia.android.omniture;

import shared.util.collection.fluent.Predicate;

final class NonPersistentSnapshotFilter implements Predicate {

    private static final NonPersistentSnapshotFilter INSTANCE = new NonPersistentSnapshotFilter();

    private NonPersistentSnapshotFilter() {
    }

    public static Predicate getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean test(Object o) {
        return EventStore.isNonPersistentForSnapshot((TrackingEvent) o);
    }
}
