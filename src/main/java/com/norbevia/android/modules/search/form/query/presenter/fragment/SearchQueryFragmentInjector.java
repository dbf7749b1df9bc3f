/*
 * Dagger members injector that sets the package-private tracker field of SearchQueryFragment,
 * asking the provider for a tracker on each injectMembers call.
 */
package com.norbevia.android.modules.search.form.query.presenter.fragment;

import com.norbevia.android.analytics.SearchFormTracker;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class SearchQueryFragmentInjector implements MembersInjector<SearchQueryFragment> {
    private final Provider<SearchFormTracker> trackerProvider;

    public SearchQueryFragmentInjector(Provider<SearchFormTracker> trackerProvider) {
        // The assert runs only when assertions are enabled; otherwise a null provider fails later,
        // when injectMembers calls get on it.
        assert trackerProvider != null;
        this.trackerProvider = trackerProvider;
    }

    public static MembersInjector<SearchQueryFragment> create(Provider<SearchFormTracker> trackerProvider) {
        return new SearchQueryFragmentInjector(trackerProvider);
    }

    @Override
    public void injectMembers(SearchQueryFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.tracker = trackerProvider.get();
    }

}
