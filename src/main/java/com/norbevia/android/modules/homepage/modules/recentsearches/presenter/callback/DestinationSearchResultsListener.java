package com.norbevia.android.modules.homepage.modules.recentsearches.presenter.callback;

import com.norbevia.android.modules.destination.model.search.DestinationSearchResult;

import java.util.Map;

/**
 *
 * Interface to be implemented by parties that get notified about loaded destination search results.
 */
public interface DestinationSearchResultsListener {

    /**
     * Called when destinations are loaded.
     * 
     * @param destinations - the loaded destinations, keyed by id.
     */
    void onDestinationsLoaded(Map<Long, DestinationSearchResult> destinations);
}
