package com.norbevia.android.omniture;

import b.a.a.a.a.b_2;

/**
 * Accepts non-persistent events and is used by removeDispatched on the activity copy.
 */
final class NonPersistentFilter implements b_2 {

    private static final NonPersistentFilter INSTANCE = new NonPersistentFilter();

    private NonPersistentFilter() {
    }

    public static b_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean a(Object o) {
        return EventStore.isNonPersistent((TrackingEvent) o);
    }
}
