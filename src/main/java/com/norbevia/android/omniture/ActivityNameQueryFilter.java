/*
 * Predicate over stored events that is true when an event's name equals the given name;
 * EventStore.hasEventNamed uses it to search the activity-level list.
 */
package com.norbevia.android.omniture;

import shared.util.collection.fluent.Predicate;

final class ActivityNameQueryFilter implements Predicate {

    private final String name;

    private ActivityNameQueryFilter(String name) {
        this.name = name;
    }

    public static Predicate create(String name) {
        return new ActivityNameQueryFilter(name);
    }

    @Override
    public boolean test(Object o) {
        return EventStore.matchesNameActivityQuery(name, (TrackingEvent) o);
    }
}
