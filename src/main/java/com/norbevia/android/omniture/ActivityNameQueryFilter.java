package com.norbevia.android.omniture;

import b.a.a.a.a.b_2;

/**
 * Exact, case-sensitive name match used by hasEventNamed on activity-level events.
 */
final class ActivityNameQueryFilter implements b_2 {

    private final String name;

    private ActivityNameQueryFilter(String name) {
        this.name = name;
    }

    public static b_2 create(String name) {
        return new ActivityNameQueryFilter(name);
    }

    @Override
    public boolean a(Object o) {
        return EventStore.matchesNameActivityQuery(name, (TrackingEvent) o);
    }
}
