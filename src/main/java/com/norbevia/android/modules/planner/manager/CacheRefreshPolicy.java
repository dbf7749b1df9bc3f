/*
 * Decides whether a shortlist fetch is sent or the caller is told at once that nothing will be
 * fetched. Two static fields are shared across all instances. The refreshing flag is set here when
 * a fetch goes out and cleared by ShortListManager's onSuccess or onFailure. minIntervalMillis is
 * set to the current time after a successful save and reset to zero when the cache is cleared.
 */
package com.norbevia.android.modules.planner.manager;

import com.norbevia.android.logging.Logger;
import com.norbevia.android.modules.common.model.time.CurrentTimeProvider;
import com.norbevia.android.modules.planner.listener.PlannerRefreshListener;
import com.norbevia.android.modules.planner.presenter.ShortListPresenter;

public class CacheRefreshPolicy {

    private static final String tag = CacheRefreshPolicy.class.getSimpleName();

    private ShortListTripCache tripCache;
    private CurrentTimeProvider timeProvider;
    /**
     * Time of the last successful shortlist save. A value of zero makes isStale true for any
     * current time later than the interval.
     */
    private static long minIntervalMillis = 0;
    /**
     * True while a fetch is in flight. It blocks a second fetch until a success or failure
     * callback clears it.
     */
    private static volatile boolean refreshing = false;

    public CacheRefreshPolicy(ShortListTripCache tripCache, CurrentTimeProvider timeProvider) {
        this.tripCache = tripCache;
        this.timeProvider = timeProvider;
    }

    /**
     * Sends fetch request based on frequency if valid.
     * @param refreshFrequency frequency of sending requests
     * @param refreshListener to notify when cache is refreshed
     * @param presenter to fetch shortlist
     */
    public void refreshShortList(RefreshFrequency refreshFrequency, PlannerRefreshListener refreshListener, ShortListPresenter presenter) {
        if (shouldRefresh(refreshFrequency)) {
            // Set before the fetch starts, so a call made while the fetch runs is refused.
            setRefreshing(true);
            presenter.fetchShortList();
            Logger.debug(tag, "updateShortlistCache is timely, update request sent");
        } else if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }


    boolean shouldRefresh(RefreshFrequency refreshFrequency) {
        // IMMEDIATE always refreshes unless a fetch is in flight. FREQUENT also refreshes whenever
        // the trip cache holds local trips, even if the data is not stale.
        return !refreshing && (RefreshFrequency.IMMEDIATE.equals(refreshFrequency) || isStale(refreshFrequency) ||
                (RefreshFrequency.FREQUENT.equals(refreshFrequency) && tripCache.hasCachedTrips()));
    }

    boolean isStale(RefreshFrequency refreshFrequency) {
        // Stale when the current time minus the interval is later than the last save. Example: a
        // save at T with FREQUENT (600000 ms) is stale from T + 600001.
        return (timeProvider.getCurrentTime().getTimeInMillis() - refreshFrequency.getIntervalMillis()) > minIntervalMillis;
    }

    public static void setRefreshing(boolean isRefreshing) {
        refreshing = isRefreshing;
    }

    public static void setMinIntervalMillis(long minIntervalMillis) {
        CacheRefreshPolicy.minIntervalMillis = minIntervalMillis;
    }
}
