package com.norbevia.android.modules.homepage.modules.recentsearches.presenter.callback;

import com.norbevia.android.modules.recentsearches.model.RecentSearch;

import java.util.List;

/**
 *
 * Interface to be implemented by parties that get notified about results of recent searches. The notification is used
 * for getting the list of recent searches to be displayed.
 */
public interface RecentSearchesListener {

    /**
     * Called when recent searches are loaded.
     * 
     * @param recentSearches - the list of found recent searches. This list is ready to be handled by the view.
     */
    void onRecentSearchesLoaded(List<RecentSearch> recentSearches);
}
