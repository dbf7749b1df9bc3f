package com.norbevia.android.omniture;

import java.util.HashMap;
import java.util.Map;

/**
 * Used to define a tracking event.
 */
public final class TrackingEvent {

    /**
     * Defines if this event is a page or micro report.
     */
    public enum ReportType {

        PAGE_REPORT,

        MICRO_REPORT,

        /**
         * Matches any event type.
         */
        ANY
    }

    /**
     * Defines an Omniture applicable scope.
     */
    public enum Scope {
        SRP,
        ANY
    }

    /**
     * Defines whether the event store keeps an event with the activity or the application events.
     */
    public enum Level {

        APPLICATION_LEVEL,

        ACTIVITY_LEVEL
    }

    private final String name;
    /**
     * Level stays null unless the builder sets it, and EventStore.add then files the event at
     * application level.
     */
    private Level level;
    private final String trackingId;
    private final boolean reportable;
    private final ReportType reportType;
    private final Scope scope;
    private final Map<String, String> params;
    private final boolean persistent;

    private TrackingEvent(Builder builder) {
        name = builder.name;
        trackingId = builder.trackingId;
        reportable = builder.reportable;
        reportType = builder.reportType;
        scope = builder.scope;
        params = builder.params;
        persistent = builder.persistent;
        level = builder.level;
    }

    public String getName() {
        return name;
    }

    public String getTrackingId() {
        return trackingId;
    }

    /**
     * Used to define if an event is stored to be merged into later reports, or sent right away.
     *
     * @return <b>true</b> if the event is only stored for later reports, <b>false</b> if it is merged and sent.
     */
    public boolean isReportable() {
        return reportable;
    }

    /**
     * Used to match this event against the report type requested from the event store.
     *
     * @return MICRO_REPORT or PAGE_REPORT, or ANY if it matches any of them.
     */
    public ReportType getReportType() {
        return reportType;
    }

    public Scope getScope() {
        return scope;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public boolean isPersistent() {
        return persistent;
    }

    public Level getLevel() {
        return level;
    }

    /**
     * Only name and params count. Tracking id, type, scope, level and flags are ignored, so
     * removeAll in EventStore also drops other events with the same name and params.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }

        TrackingEvent that = (TrackingEvent) o;
        // Equal sizes plus containsAll on the entry sets means both maps hold exactly the same
        // key-value pairs.
        return that != null
                && this.name.equals(that.name)
                && params.size() == that.params.size()
                && params.entrySet().containsAll(that.params.entrySet());
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal events get equal hashes.
        int result = name != null ? name.hashCode() : 0;

        return 31 * result + (params != null ? params.hashCode() : 0);
    }

    public static class Builder {
        /**
         * The name defaults to empty, so EventStore's name checks do not meet null unless
         * setName(null) is called.
         */
        private String name = "";
        private String trackingId;
        private boolean reportable;
        private ReportType reportType;
        private Scope scope;
        /**
         * Params default to an empty map. setParams stores the given map itself, so later changes
         * to that map show in the built event.
         */
        private Map<String, String> params = new HashMap<String, String>();
        private boolean persistent;
        private Level level;

        public TrackingEvent build() {
            return new TrackingEvent(this);
        }

        public Builder setName(String name) {
            this.name = name;

            return this;
        }

        public Builder setTrackingId(String trackingId) {
            this.trackingId = trackingId;

            return this;
        }

        public Builder setReportable(boolean reportable) {
            this.reportable = reportable;

            return this;
        }

        public Builder setReportType(ReportType reportType) {
            this.reportType = reportType;

            return this;
        }

        public Builder setScope(Scope scope) {
            this.scope = scope;

            return this;
        }

        public Builder setParams(Map<String, String> params) {
            this.params = params;

            return this;
        }

        public Builder setPersistent(boolean persistent) {
            this.persistent = persistent;

            return this;
        }

        public Builder setLevel(Level level) {
            this.level = level;

            return this;
        }
    }

}
