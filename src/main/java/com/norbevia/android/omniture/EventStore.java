/*
 * Synchronized holder of tracking events, kept in two lists chosen by each event's level:
 * activity-level events go to a private linked list and all others go to the list passed in.
 * ReportTask adds stored events and later calls getMatchingEvents, which filters both lists by
 * report type and scope, removes the non-persistent matches from the store and returns the
 * combined matches. Tracker calls the name queries and removals. Public methods are synchronized
 * on the store and then lock the list they change.
 */
package com.norbevia.android.omniture;

import java.util.LinkedList;
import java.util.List;

import shared.util.collection.fluent.FluentList;

public class EventStore {
    /**
     * appEvents is the caller's list used by reference, so changes made here show up in that list
     * and changes made there show up here.
     */
    List<TrackingEvent> appEvents, activityEvents;

    public EventStore(List<TrackingEvent> events) {
        appEvents = events;
        activityEvents = new LinkedList<TrackingEvent>();
    }

    public synchronized void add(TrackingEvent event) {

        // Any level other than ACTIVITY_LEVEL, including null, sends the event to appEvents.
        if (event.getLevel() == TrackingEvent.Level.ACTIVITY_LEVEL) {
            synchronized (activityEvents) {
                activityEvents.add(event);
            }
        } else {
            synchronized (appEvents) {
                appEvents.add(event);
            }
        }
    }

    /**
     * The returned list holds activity-level matches first, then application-level ones; for
     * example, a PAGE_REPORT/SRP request picks events whose type is PAGE_REPORT or ANY and whose
     * scope is SRP or ANY.
     */
    public synchronized List<TrackingEvent> getMatchingEvents(final TrackingEvent.ReportType reportType, final TrackingEvent.Scope scope) {

        List<TrackingEvent> copy = FluentList.of(activityEvents)
                .filter(ScopeFilter.create(this, reportType, scope))
                .toList();

        List<TrackingEvent> appEventsCopy = FluentList.of(appEvents)
                .filter(TypeFilter.create(this, reportType, scope))
                .toList();

        // Removal works from the filtered snapshots, so persistent matches stay stored and are
        // returned again by later calls.
        removeDispatched(copy, appEventsCopy);

        copy.addAll(appEventsCopy);

        return copy;

    }

    final boolean matchesScopeFilter(final TrackingEvent.ReportType reportType, final TrackingEvent.Scope scope, TrackingEvent event) {
        return matchesReportType(event, reportType) && matchesScope(event, scope);
    }

    final boolean matchesTypeFilter(final TrackingEvent.ReportType reportType, final TrackingEvent.Scope scope, TrackingEvent event) {
        return matchesReportType(event, reportType) && matchesScope(event, scope);
    }

    /**
     * Only appEvents is searched; activity-level events that carry the internal id stay in the
     * store.
     */
    synchronized public void removeInternalEvents() {
        synchronized (appEvents) {
            appEvents.removeAll(
                    FluentList.of(appEvents)
                            .filter(InternalIdFilter.getInstance())
                            .toList()
            );
        }
    }

    static boolean hasInternalTrackingId(TrackingEvent event) {
        return event.getParams().containsKey("internalTrackingID");
    }

    /**
     * Removes every event with exactly this name from both lists; a name with no matches leaves
     * the store unchanged.
     */
    public synchronized void removeByName(final String name) {
        synchronized (activityEvents) {
            activityEvents.removeAll(
                    FluentList.of(activityEvents)
                            .filter(ActivityNameRemovalFilter.create(name))
                            .toList()
            );
        }

        synchronized (appEvents) {
            appEvents.removeAll(
                    FluentList.of(appEvents)
                            .filter(AppNameRemovalFilter.create(name))
                            .toList()
            );
        }
    }

    static boolean matchesNameActivityRemoval(String name, TrackingEvent event) {
        return event.getName().equals(name);
    }

    static boolean matchesNameAppRemoval(String name, TrackingEvent event) {
        return event.getName().equals(name);
    }

    static boolean matchesNameActivityQuery(String name, TrackingEvent event) {
        return event.getName().equals(name);
    }

    /**
     * Short-circuits: the application-level list is scanned only when no activity-level event has
     * the name.
     */
    public synchronized boolean hasEventNamed(final String name) {
        return FluentList.of(activityEvents)
                .filter(ActivityNameQueryFilter.create(name))
                .count() > 0

                ||

                FluentList.of(appEvents)
                        .filter(AppNameQueryFilter.create(name))
                        .count() > 0;
    }

    static boolean matchesNameAppQuery(String name, TrackingEvent event) {
        return event.getName().equals(name);
    }

    // Non-persistent events are dropped from the store once they have been handed out.
    private void removeDispatched(List<TrackingEvent> activityEventsCopy, List<TrackingEvent> appEventsCopy) {
        synchronized (activityEvents) {
            activityEvents.removeAll(
                    FluentList.of(activityEventsCopy)
                            .filter(NonPersistentFilter.getInstance())
                            .toList()
            );
        }

        synchronized (appEventsCopy) {
            appEvents.removeAll(
                    FluentList.of(appEventsCopy)
                            .filter(NonPersistentSnapshotFilter.getInstance())
                            .toList()
            );
        }
    }

    static boolean isNonPersistent(TrackingEvent event) {
        return !event.isPersistent();
    }

    static boolean isNonPersistentForSnapshot(TrackingEvent event) {
        return !event.isPersistent();
    }

    /**
     * ANY on the event side acts as a wildcard, but ANY as the requested type matches only events
     * whose own type is ANY.
     */
    private boolean matchesReportType(final TrackingEvent event, final TrackingEvent.ReportType reportType) {
        return event.getReportType() == reportType
                || event.getReportType() == TrackingEvent.ReportType.ANY;
    }

    private boolean matchesScope(final TrackingEvent event, final TrackingEvent.Scope scope) {
        return event.getScope() == scope
                || event.getScope() == TrackingEvent.Scope.ANY;
    }
}
