/*
 * Supplies a RecentSearchesPresenter via Dagger's Factory. It holds the module plus four
 * providers. On each get it resolves the network SpiceManager, cache SpiceManager, Refreshable and
 * listener in that order. It passes them to RecentSearchesModule.createPresenter, which constructs
 * a new presenter every time.
 */
package com.norbevia.android.di.homepage;

import com.norbevia.android.modules.homepage.modules.common.callback.Refreshable;
import com.norbevia.android.modules.homepage.modules.recentsearches.presenter.callback.RecentSearchesListener;
import com.norbevia.android.modules.homepage.modules.recentsearches.presenter.controller.RecentSearchesPresenter;
import com.octo.android.robospice.SpiceManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class RecentSearchesPresenterFactory implements Factory {
    private final RecentSearchesModule module;
    /**
     * Both SpiceManager providers share one type, so only their position tells them apart; the
     * constructor, create and provide all keep network first and cache second.
     */
    private final Provider<SpiceManager> networkManager;
    private final Provider<SpiceManager> cacheManager;
    private final Provider<Refreshable> moduleListener;
    private final Provider<RecentSearchesListener> listener;

    @Override
    public Object get() {
        return provide();
    }

    public RecentSearchesPresenterFactory(RecentSearchesModule module,
                                          Provider<SpiceManager> networkManager, Provider<SpiceManager> cacheManager,
                                          Provider<Refreshable> moduleListener, Provider<RecentSearchesListener> listener) {
        // These null checks apply only when assertions are enabled; otherwise a null provider
        // surfaces as NullPointerException inside provide.
        assert module != null;
        this.module = module;
        assert networkManager != null;
        this.networkManager = networkManager;
        assert cacheManager != null;
        this.cacheManager = cacheManager;
        assert moduleListener != null;
        this.moduleListener = moduleListener;
        assert listener != null;
        this.listener = listener;
    }

    public RecentSearchesPresenter provide() {
        // Each call builds a fresh presenter, so repeated get calls never share one; the null
        // check cannot fail since the module uses new.
        return Preconditions.checkNotNull(module.createPresenter(networkManager.get(), cacheManager.get(),
                moduleListener.get(), listener.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<RecentSearchesPresenter> create(RecentSearchesModule module,
                                                          Provider<SpiceManager> networkManager, Provider<SpiceManager> cacheManager,
                                                          Provider<Refreshable> moduleListener, Provider<RecentSearchesListener> listener) {
        return new RecentSearchesPresenterFactory(module, networkManager, cacheManager, moduleListener, listener);
    }
}
