/*
 * Builds the recent-searches section's presenter and exposes its single
 * RecentSearchesModuleFragment in two roles, as Refreshable and as RecentSearchesListener, along
 * with the section's layout id. RecentSearchesViewFactory and RecentSearchesModelFactory read
 * those two getters.
 */
package com.norbevia.android.di.homepage;

import com.norbevia.android.R;
import com.norbevia.android.modules.homepage.modules.common.callback.Refreshable;
import com.norbevia.android.modules.homepage.modules.recentsearches.presenter.RecentSearchesModuleFragment;
import com.norbevia.android.modules.homepage.modules.recentsearches.presenter.callback.RecentSearchesListener;
import com.norbevia.android.modules.homepage.modules.recentsearches.presenter.controller.RecentSearchesPresenter;
import com.octo.android.robospice.SpiceManager;

public class RecentSearchesModule {

    private final RecentSearchesModuleFragment fragment;

    public RecentSearchesModule(RecentSearchesModuleFragment fragment) {
        this.fragment = fragment;
    }

    public Refreshable getFragment() {
        return fragment;
    }

    public RecentSearchesListener getPresenterView() {
        return fragment;
    }

    /**
     * Two SpiceManagers of one type are taken, the first for requests and the second named cache;
     * swapping them at a call site puts each into the other constructor slot unnoticed.
     */
    public RecentSearchesPresenter createPresenter(SpiceManager spiceManager, SpiceManager cache,
             Refreshable displayModule, RecentSearchesListener callback) {
        return new RecentSearchesPresenter(spiceManager, cache, displayModule, callback);
    }

    public int getLayoutId() {
        return R.layout.hp_recent_searches_module;
    }
}
