/*
 * Dagger members injector that sets the fragment's SearchFormTracker field from a provider, asking
 * the provider for a tracker on each injectMembers call.
 */
package com.norbevia.android.modules.search.form.autosuggest.presenter.fragment;

import com.norbevia.android.analytics.SearchFormTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AutoSuggestListFragmentInjector implements MembersInjector<AutoSuggestListFragment> {
    private final Provider<SearchFormTracker> provider;

    public AutoSuggestListFragmentInjector(Provider<SearchFormTracker> provider) {
        // Checked only when Java assertions are enabled.
        assert provider != null;
        this.provider = provider;
    }

    public static MembersInjector<AutoSuggestListFragment> create(Provider<SearchFormTracker> provider) {
        return new AutoSuggestListFragmentInjector(provider);
    }

    @Override
    public void injectMembers(AutoSuggestListFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Writes the package-private field directly, which works because both classes share a
        // package.
        instance.model = this.provider.get();
    }
}
