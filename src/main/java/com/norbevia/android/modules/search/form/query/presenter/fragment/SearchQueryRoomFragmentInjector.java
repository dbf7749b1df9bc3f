package com.norbevia.android.modules.search.form.query.presenter.fragment;

import com.norbevia.android.analytics.SearchFormTracker;
import c.b_2;
import d.a.a_2;

/**
 * Sets the tracker field of a SearchQueryRoomFragment from trackerProvider. The field is
 * package-private so this class can write it.
 */
public final class SearchQueryRoomFragmentInjector implements b_2<SearchQueryRoomFragment> {

    private final a_2<SearchFormTracker> trackerProvider;

    public SearchQueryRoomFragmentInjector(a_2<SearchFormTracker> trackerProvider) {
        assert trackerProvider != null;
        this.trackerProvider = trackerProvider;
    }

    public static b_2<SearchQueryRoomFragment> create(a_2<SearchFormTracker> trackerProvider) {
        return new SearchQueryRoomFragmentInjector(trackerProvider);
    }

    @Override
    public void a(SearchQueryRoomFragment instance) {
        // A null target throws instead of being skipped.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.tracker = trackerProvider.b();
    }
}
