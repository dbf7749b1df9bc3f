/*
 * Refresh intervals in milliseconds, compared against the last save time. IMMEDIATE uses zero.
 */
package com.norbevia.android.modules.planner.manager;

public enum RefreshFrequency {
    //millisec
    FREQUENT(10 * 60 * 1000L),
    RARE(30 * 60 * 1000L),
    IMMEDIATE(0L);

    private final long intervalMillis;

    RefreshFrequency(long intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    public long getIntervalMillis() {
        return intervalMillis;
    }
}
