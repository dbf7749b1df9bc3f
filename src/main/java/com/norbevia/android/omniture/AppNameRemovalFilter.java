package com.norbevia.android.omniture;

import b.a.a.a.a.b_2;

/**
 * Same exact name match, applied when removing application-level events.
 */
final class AppNameRemovalFilter implements b_2 {

    private final String name;

    private AppNameRemovalFilter(String name) {
        this.name = name;
    }

    public static b_2 create(String name) {
        return new AppNameRemovalFilter(name);
    }

    @Override
    public boolean a(Object o) {
        return EventStore.matchesNameAppRemoval(name, (TrackingEvent) o);
    }


}
