package com.norbevia.android.modules.search.form.query.presenter.fragment;

import com.norbevia.android.analytics.SearchFormTracker;
import c.b_2;
import d.a.a_2;

/**
 * Sets the tracker field of a SearchQueryFragment from trackerProvider. The field is
 * package-private so this class can write it.
 */
public final class SearchQueryFragmentInjector implements b_2<SearchQueryFragment> {
    private final a_2<SearchFormTracker> trackerProvider;

    public SearchQueryFragmentInjector(a_2<SearchFormTracker> trackerProvider) {
        assert trackerProvider != null;
        this.trackerProvider = trackerProvider;
    }

    public static b_2<SearchQueryFragment> create(a_2<SearchFormTracker> trackerProvider) {
        return new SearchQueryFragmentInjector(trackerProvider);
    }

    @Override
    public void a(SearchQueryFragment instance) {
        // A null target throws instead of being skipped.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.tracker = trackerProvider.b();
    }

}
