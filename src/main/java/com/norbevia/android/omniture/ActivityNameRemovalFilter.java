package com.norbevia.android.omniture;

import b.a.a.a.a.b_2;

/**
 * Exact, case-sensitive name match, used when removing activity-level events by name.
 */
final class ActivityNameRemovalFilter implements b_2 {

    private final String name;

    private ActivityNameRemovalFilter(String name) {
        this.name = name;
    }

    public static b_2 create(String name) {
        return new ActivityNameRemovalFilter(name);
    }

    @Override
    public boolean a(Object o) {
        return EventStore.matchesNameActivityRemoval(name, (TrackingEvent) o);
    }


}
