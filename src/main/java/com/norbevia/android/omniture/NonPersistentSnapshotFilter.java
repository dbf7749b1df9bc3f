package com.norbevia.android.omniture;

import b.a.a.a.a.b_2;

/**
 * Accepts non-persistent events from the application copy, so persistent ones stay for later
 * reports.
 */
final class NonPersistentSnapshotFilter implements b_2 {

    private static final NonPersistentSnapshotFilter INSTANCE = new NonPersistentSnapshotFilter();

    private NonPersistentSnapshotFilter() {
    }

    public static b_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean a(Object o) {
        return EventStore.isNonPersistentForSnapshot((TrackingEvent) o);
    }
}
