/*
 * Dagger members injector that sets the package-private tracker field of SearchQueryRoomFragment,
 * asking the provider for a tracker each time injectMembers runs.
 */
package com.norbevia.android.modules.search.form.query.presenter.fragment;

import com.norbevia.android.analytics.SearchFormTracker;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class SearchQueryRoomFragmentInjector implements MembersInjector<SearchQueryRoomFragment> {

    private final Provider<SearchFormTracker> trackerProvider;

    public SearchQueryRoomFragmentInjector(Provider<SearchFormTracker> trackerProvider) {
        // The assert runs only when assertions are enabled; otherwise a null provider fails later,
        // when injectMembers calls get on it.
        assert trackerProvider != null;
        this.trackerProvider = trackerProvider;
    }

    public static MembersInjector<SearchQueryRoomFragment> create(Provider<SearchFormTracker> trackerProvider) {
        return new SearchQueryRoomFragmentInjector(trackerProvider);
    }

    @Override
    public void injectMembers(SearchQueryRoomFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.tracker = trackerProvider.get();
    }
}
