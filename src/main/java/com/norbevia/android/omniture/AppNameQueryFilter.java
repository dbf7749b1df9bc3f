/*
 * Predicate true for events whose name equals the given name; EventStore.hasEventNamed applies it
 * to the application-level list to decide whether any match exists.
 */
package com.norbevia.android.omniture;

import shared.util.collection.fluent.Predicate;

final class AppNameQueryFilter implements Predicate {

    private final String name;

    private AppNameQueryFilter(String name) {
        this.name = name;
    }

    public static Predicate create(String name) {
        return new AppNameQueryFilter(name);
    }

    @Override
    public boolean test(Object o) {
        return EventStore.matchesNameAppQuery(name, (TrackingEvent) o);
    }
}
