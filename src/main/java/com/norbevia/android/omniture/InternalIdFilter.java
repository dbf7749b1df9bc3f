/*
 * Shared stateless predicate true for events whose params hold the key "internalTrackingID";
 * EventStore.removeInternalEvents deletes every application-level event it selects.
 */
package com.norbevia.android.omniture;

import shared.util.collection.fluent.Predicate;

final class InternalIdFilter implements Predicate {

    private static final InternalIdFilter INSTANCE = new InternalIdFilter();

    private InternalIdFilter() {
    }

    public static Predicate getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean test(Object o) {
        return EventStore.hasInternalTrackingId((TrackingEvent) o);
    }
}
