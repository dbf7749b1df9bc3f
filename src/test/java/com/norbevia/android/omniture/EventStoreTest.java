/*
 * One JUnit test of EventStore.getMatchingEvents, built from four events that differ in level,
 * report type and persistence, and queried three times so each call sees what the previous one
 * left.
 */
package com.norbevia.android.omniture;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The pending-event rules of the tracking store: activity events come first, an event typed ANY
 * matches any requested type, and only persistent events are handed out again.
 */
public class EventStoreTest {

    @Test
    public void matchingEventsComeActivityFirstAndOnlyPersistentOnesStay() {
        EventStore store = new EventStore(new ArrayList<TrackingEvent>());
        TrackingEvent appOpen = event("app open", TrackingEvent.Level.APPLICATION_LEVEL, TrackingEvent.ReportType.ANY, false);
        TrackingEvent user = event("user", TrackingEvent.Level.APPLICATION_LEVEL, TrackingEvent.ReportType.PAGE_REPORT, true);
        TrackingEvent click = event("click", TrackingEvent.Level.APPLICATION_LEVEL, TrackingEvent.ReportType.MICRO_REPORT, false);
        TrackingEvent home = event("home", TrackingEvent.Level.ACTIVITY_LEVEL, TrackingEvent.ReportType.PAGE_REPORT, false);
        store.add(appOpen);
        store.add(user);
        store.add(click);
        store.add(home);

        // PAGE_REPORT matches user, home and appOpen (typed ANY) but not click; home is
        // activity-level so it leads, followed by the application-level events in the order they
        // were added.
        assertEquals(Arrays.asList(home, appOpen, user), store.getMatchingEvents(TrackingEvent.ReportType.PAGE_REPORT, TrackingEvent.Scope.ANY));
        // The first call removed appOpen and home, which are not persistent, so only user is left
        // to match.
        assertEquals(Arrays.asList(user), store.getMatchingEvents(TrackingEvent.ReportType.PAGE_REPORT, TrackingEvent.Scope.ANY));
        // click was never matched before, so it is still pending.
        assertEquals(Arrays.asList(click), store.getMatchingEvents(TrackingEvent.ReportType.MICRO_REPORT, TrackingEvent.Scope.ANY));
    }

    private static TrackingEvent event(String name, TrackingEvent.Level level, TrackingEvent.ReportType type, boolean persistent) {
        // Scope is ANY on every event and every request, so scope plays no part in these matches.
        return new TrackingEvent.Builder().setName(name).setLevel(level).setReportType(type)
                .setScope(TrackingEvent.Scope.ANY).setPersistent(persistent).build();
    }
}
