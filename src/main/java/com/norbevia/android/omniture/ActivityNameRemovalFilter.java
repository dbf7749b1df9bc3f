/*
 * Predicate true for events whose name equals the given name; EventStore.removeByName uses it to
 * pick which activity-level events to delete.
 */
package com.norbevia.android.omniture;

import shared.util.collection.fluent.Predicate;

final class ActivityNameRemovalFilter implements Predicate {

    private final String name;

    private ActivityNameRemovalFilter(String name) {
        this.name = name;
    }

    public static Predicate create(String name) {
        return new ActivityNameRemovalFilter(name);
    }

    @Override
    public boolean test(Object o) {
        return EventStore.matchesNameActivityRemoval(name, (TrackingEvent) o);
    }


}
