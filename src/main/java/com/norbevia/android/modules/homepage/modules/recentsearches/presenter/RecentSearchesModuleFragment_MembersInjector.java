/*
 * Dagger members injector for RecentSearchesModuleFragment. It holds providers for the module
 * index, the homepage tracker and the presenter. On injectMembers it fills the index through the
 * base fragment's injector and then assigns reporter and presenter from their providers. Each
 * injection calls get on each provider again.
 */
package com.norbevia.android.modules.homepage.modules.recentsearches.presenter;

import dagger.MembersInjector;

import com.norbevia.android.analytics.HomepageTracker;
import com.norbevia.android.modules.homepage.modules.common.presenter.HomePageModuleFragmentMembersInjector;
import com.norbevia.android.modules.homepage.modules.recentsearches.presenter.controller.RecentSearchesPresenter;

import javax.inject.Provider;

public final class RecentSearchesModuleFragment_MembersInjector implements MembersInjector<RecentSearchesModuleFragment> {

    private final Provider<Integer> indexProvider;
    private final Provider<HomepageTracker> reporterProvider;
    private final Provider<RecentSearchesPresenter> presenterProvider;

    public RecentSearchesModuleFragment_MembersInjector(
            Provider<Integer> indexProvider,
            Provider<HomepageTracker> reporterProvider,
            Provider<RecentSearchesPresenter> presenterProvider) {
        // These asserts only run when the JVM has assertions enabled. Without them, a null
        // provider is stored and fails later at get.
        assert indexProvider != null;
        this.indexProvider = indexProvider;
        assert reporterProvider != null;
        this.reporterProvider = reporterProvider;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<RecentSearchesModuleFragment> create(
            Provider<Integer> indexProvider,
            Provider<HomepageTracker> reporterProvider,
            Provider<RecentSearchesPresenter> presenterProvider) {
        return new RecentSearchesModuleFragment_MembersInjector(indexProvider, reporterProvider, presenterProvider);
    }

    @Override
    public void injectMembers(RecentSearchesModuleFragment instance) {
        if (instance == null) {
            // Fails early with a clear message rather than with an obscure error on the first
            // field write.
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The base class's index field is filled by its own injector, since that field belongs to
        // HomePageModuleFragment.
        HomePageModuleFragmentMembersInjector.injectField(instance, indexProvider);
        instance.reporter = reporterProvider.get();
        instance.presenter = presenterProvider.get();
    }
}
