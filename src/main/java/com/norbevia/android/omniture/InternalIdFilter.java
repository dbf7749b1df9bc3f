package com.norbevia.android.omniture;

import b.a.a.a.a.b_2;

/**
 * It holds no state, so one shared instance serves every call.
 */
final class InternalIdFilter implements b_2 {

    private static final InternalIdFilter INSTANCE = new InternalIdFilter();

    private InternalIdFilter() {
    }

    public static b_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean a(Object o) {
        return EventStore.hasInternalTrackingId((TrackingEvent) o);
    }
}
