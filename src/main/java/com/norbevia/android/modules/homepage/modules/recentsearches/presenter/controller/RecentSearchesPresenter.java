/*
 * Loads recent searches first through the cache manager. When the result asks for a network
 * refresh and a network is available, it loads them again through the network manager, with this
 * presenter as listener for both requests, so each success goes through handleResult. Each result
 * has missing check-in dates set to the current date and missing check-out dates set to check-in
 * plus one day. It is then cut down to searches checking in after the start of today, capped at
 * two and passed to the RecentSearchesListener. The Refreshable is refreshed when no network
 * request is started and again on release.
 */
package com.norbevia.android.modules.homepage.modules.recentsearches.presenter.controller;

import com.norbevia.android.modules.common.model.time.CurrentTimeProviderImpl;
import com.norbevia.android.modules.common.http.NetworkConnectionService;
import com.norbevia.android.modules.common.recentsearches.RecentSearchesLimitedRequest;
import com.norbevia.android.modules.common.recentsearches.CachedRecentSearchesRequest;
import com.norbevia.android.modules.homepage.modules.common.callback.Refreshable;
import com.norbevia.android.modules.homepage.modules.recentsearches.presenter.callback.RecentSearchesListener;
import com.norbevia.android.modules.recentsearches.model.RecentSearch;
import com.norbevia.android.modules.recentsearches.model.RecentSearchesResult;
import com.norbevia.android.util.DateUtils;
import com.norbevia.android.util.ValueChecks;
import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * Presenter for the recent searches flow for HP.
 */
public class RecentSearchesPresenter implements RequestListener<RecentSearchesResult> {

    /**
     * Passed to the network request constructor as its limit; it is separate from the display cap
     * below, although both are 2.
     */
    private static final int RECENT_SEARCHES_EXTERNAL_REQUEST_LIMIT = 2;
    private static final int MAX_NUMBER_RECENT_SEARCHES = 2;

    private final SpiceManager networkManager;
    private final SpiceManager cacheManager;
    /**
     * Kept so release can cancel it; it stays null until load runs.
     */
    private CachedRecentSearchesRequest request;
    /**
     * Set only when handleResult starts a network refresh, so it stays null if no result ever
     * needed one.
     */
    private RecentSearchesLimitedRequest pendingRequest;
    private final RecentSearchesListener listener;
    private final Refreshable moduleListener;

    public RecentSearchesPresenter(SpiceManager networkManager, SpiceManager cacheManager, Refreshable callback,
            RecentSearchesListener listener) {

        this.networkManager = networkManager;
        this.cacheManager = cacheManager;
        this.moduleListener = callback;
        this.listener = listener;
    }

    public void load() {
        request = new CachedRecentSearchesRequest();
        cacheManager.execute(request, this);
    }

    /**
     * Refreshes the module before cancelling. Each request is null-checked because release may
     * come before load, or without any network refresh having started.
     */
    public void release() {
        moduleListener.refresh();
        if (request != null) {
            request.cancel();
        }
        if (pendingRequest != null) {
            pendingRequest.cancel();
        }
    }

    @Override
    public void onRequestFailure(SpiceException e) {
        // nothing to do in case of failure
    }

    @Override
    public void onRequestSuccess(RecentSearchesResult recentSearchesResult) {
        handleResult(recentSearchesResult);
    }

    /**
     * The listener is notified for every result. A cached result that starts a network refresh
     * therefore reaches the listener once with cached data, and again when the network request
     * succeeds, since that request also reports back to this presenter.
     */
    public void handleResult(RecentSearchesResult recentSearchesResult) {
        // only when we have network connectivity
        if (recentSearchesResult.needsNetworkRefresh() && NetworkConnectionService.getInstance().isNetworkAvailable()) {
            // start loading recent searches from the network
            pendingRequest = new RecentSearchesLimitedRequest(RECENT_SEARCHES_EXTERNAL_REQUEST_LIMIT);
            networkManager.execute(pendingRequest, this);
        } else {
            moduleListener.refresh();
        }

        List<RecentSearch> filteredRecentSearches = filterRecentSearches(recentSearchesResult);
        // pass the results to the listener
        listener.onRecentSearchesLoaded(filteredRecentSearches);
    }

    /**
     * Changes the RecentSearch objects inside the result before filtering. Example: check-ins
     * yesterday, tomorrow, in two days and in three days leave the last three after filtering, and
     * the cap returns tomorrow and in two days. The returned subList is a view backed by the
     * filtered list.
     */
    private List<RecentSearch> filterRecentSearches(RecentSearchesResult recentSearchesResult) {
        fillMissingCheckinDates(recentSearchesResult.getRecentSearches());
        fillMissingCheckoutDates(recentSearchesResult.getRecentSearches());
        List<RecentSearch> filteredRecentSearches = filterFutureSearches(recentSearchesResult.getRecentSearches());

        return ValueChecks.isEmptyCollection(filteredRecentSearches) ? new ArrayList<RecentSearch>() : filteredRecentSearches.subList(0,
                Math.min(filteredRecentSearches.size(), MAX_NUMBER_RECENT_SEARCHES));
    }

    private void fillMissingCheckinDates(List<RecentSearch> recentSearches) {
        if (ValueChecks.isNotEmptyCollection(recentSearches)) {
            for (RecentSearch recentSearch : recentSearches) {
                if (recentSearch.getCheckinDate() == null) {
                    recentSearch.setCheckinDate(DateUtils.getCurrentDate(new CurrentTimeProviderImpl()));
                }
            }
        }
    }

    private void fillMissingCheckoutDates(List<RecentSearch> recentSearches) {
        if (ValueChecks.isNotEmptyCollection(recentSearches)) {
            for (RecentSearch recentSearch : recentSearches) {
                if (recentSearch.getCheckoutDate() == null) {
                    // Runs after fillMissingCheckinDates, so a check-in date is present here; a
                    // check-in on day N gives a check-out on day N+1.
                    recentSearch.setCheckoutDate(DateUtils.addDays(recentSearch.getCheckinDate(), 1));
                }
            }
        }
    }

    private List<RecentSearch> filterFutureSearches(List<RecentSearch> recentSearches) {
        List<RecentSearch> filteredRecentSearches = new ArrayList<RecentSearch>();
        if (ValueChecks.isNotEmptyCollection(recentSearches)) {
            for (RecentSearch recentSearch : recentSearches) {
                // The comparison is strict, so a check-in exactly at the start of today is
                // dropped; order is kept as in the input list.
                if (recentSearch.getCheckinDate() != null && (recentSearch.getCheckinDate().after(DateUtils.getStartOfToday()))) {
                    filteredRecentSearches.add(recentSearch);
                }
            }
        }
        return filteredRecentSearches;
    }

}
