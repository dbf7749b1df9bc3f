/*
 * Predicate true for events whose name equals the given name; EventStore.removeByName uses it to
 * choose which application-level events to delete.
 */
package com.norbevia.android.omniture;

import shared.util.collection.fluent.Predicate;

final class AppNameRemovalFilter implements Predicate {

    private final String name;

    private AppNameRemovalFilter(String name) {
        this.name = name;
    }

    public static Predicate create(String name) {
        return new AppNameRemovalFilter(name);
    }

    @Override
    public boolean test(Object o) {
        return EventStore.matchesNameAppRemoval(name, (TrackingEvent) o);
    }


}
