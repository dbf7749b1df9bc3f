/*
 * Assembles a HotelsRewardsLoader from five dependencies by resolving each provider on every get()
 * and passing the results, in a fixed order, to HcomRewardsModule.createPresenter. The factory
 * keeps no other state. Whether the context, SpiceManagers, refresh callback and result listener
 * are shared or fresh per call depends entirely on the providers it was built with.
 */
package com.norbevia.android.di.homepage;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class HotelsRewardsLoaderFactory implements Factory<com.norbevia.android.modules.homepage.modules.hcomrewards.presenter.loader.HotelsRewardsLoader> {
  private final HcomRewardsModule module;

  private final Provider<Context> contextProvider;

  /**
   * This and the next field both provide a SpiceManager. Only their position in the constructor
   * and in the createPresenter call tells them apart, so reordering them compiles but swaps the
   * two managers.
   */
  private final Provider<com.octo.android.robospice.SpiceManager> spiceManagerProvider;

  private final Provider<com.octo.android.robospice.SpiceManager> listSpiceManagerProvider;

  private final Provider<com.norbevia.android.modules.homepage.modules.common.callback.Refreshable> commonPresenterProvider;

  private final Provider<com.norbevia.android.modules.homepage.modules.hcomrewards.presenter.callback.RewardsResultListener> rewardsHelperProvider;

  public HotelsRewardsLoaderFactory(HcomRewardsModule module, Provider<Context> contextProvider, Provider<com.octo.android.robospice.SpiceManager> spiceManagerProvider, Provider<com.octo.android.robospice.SpiceManager> listSpiceManagerProvider, Provider<com.norbevia.android.modules.homepage.modules.common.callback.Refreshable> commonPresenterProvider, Provider<com.norbevia.android.modules.homepage.modules.hcomrewards.presenter.callback.RewardsResultListener> rewardsHelperProvider) {
    // These checks run only when assertions are enabled; otherwise a null provider is accepted
    // here and fails with a NullPointerException when get() dereferences it.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert spiceManagerProvider != null;
    this.spiceManagerProvider = spiceManagerProvider;
    assert listSpiceManagerProvider != null;
    this.listSpiceManagerProvider = listSpiceManagerProvider;
    assert commonPresenterProvider != null;
    this.commonPresenterProvider = commonPresenterProvider;
    assert rewardsHelperProvider != null;
    this.rewardsHelperProvider = rewardsHelperProvider;
  }

  @Override
  public com.norbevia.android.modules.homepage.modules.hcomrewards.presenter.loader.HotelsRewardsLoader get() {
    // Providers are resolved left to right: context, first SpiceManager, second SpiceManager,
    // Refreshable, then RewardsResultListener. A null loader throws a NullPointerException.
    return Preconditions.checkNotNull(
    module.createPresenter(contextProvider.get(), spiceManagerProvider.get(), listSpiceManagerProvider.get(), commonPresenterProvider.get(), rewardsHelperProvider.get()), 
    "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point equivalent to the constructor, typed as Factory so callers see only get().
   */
  public static Factory<com.norbevia.android.modules.homepage.modules.hcomrewards.presenter.loader.HotelsRewardsLoader> create(HcomRewardsModule module, Provider<Context> contextProvider, Provider<com.octo.android.robospice.SpiceManager> spiceManagerProvider, Provider<com.octo.android.robospice.SpiceManager> listSpiceManagerProvider, Provider<com.norbevia.android.modules.homepage.modules.common.callback.Refreshable> commonPresenterProvider, Provider<com.norbevia.android.modules.homepage.modules.hcomrewards.presenter.callback.RewardsResultListener> rewardsHelperProvider) {    
    return new HotelsRewardsLoaderFactory(module, contextProvider, spiceManagerProvider, listSpiceManagerProvider, commonPresenterProvider, rewardsHelperProvider);
  }
}
