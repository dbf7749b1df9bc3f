package com.norbevia.android.omniture;

import b.a.a.a.a.b_2;

/**
 * Exact, case-sensitive name match used by hasEventNamed on application events.
 */
final class AppNameQueryFilter implements b_2 {

    private final String name;

    private AppNameQueryFilter(String name) {
        this.name = name;
    }

    public static b_2 create(String name) {
        return new AppNameQueryFilter(name);
    }

    @Override
    public boolean a(Object o) {
        return EventStore.matchesNameAppQuery(name, (TrackingEvent) o);
    }
}
