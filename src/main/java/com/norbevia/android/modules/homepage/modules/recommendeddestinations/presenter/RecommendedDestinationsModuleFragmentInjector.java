/*
 * Dagger members injector for RecommendedDestinationsModuleFragment. It holds one provider per
 * injected value. injectMembers first hands the max-count provider to
 * HomePageModuleFragmentMembersInjector for the inherited field, then assigns the tracker, loader
 * presenter and adapter fields directly from their providers.
 */
package com.norbevia.android.modules.homepage.modules.recommendeddestinations.presenter;

import com.norbevia.android.analytics.HomepageTracker;
import com.norbevia.android.modules.homepage.modules.common.presenter.HomePageModuleFragmentMembersInjector;
import com.norbevia.android.modules.homepage.modules.recommendeddestinations.presenter.adapter.RecommendedDestinationsAdapter;
import com.norbevia.android.modules.homepage.modules.recommendeddestinations.presenter.loader.RecommendedDestinationsPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class RecommendedDestinationsModuleFragmentInjector implements MembersInjector<RecommendedDestinationsModuleFragment> {
  private final Provider<Integer> maxCountProvider;
  private final Provider<HomepageTracker> pagePresenterProvider;
  private final Provider<RecommendedDestinationsPresenter> destinationsPresenterProvider;
  private final Provider<RecommendedDestinationsAdapter> adapterProvider;

  public RecommendedDestinationsModuleFragmentInjector(Provider<Integer> maxCountProvider,
      Provider<HomepageTracker> pagePresenterProvider,
      Provider<RecommendedDestinationsPresenter> destinationsPresenterProvider,
      Provider<RecommendedDestinationsAdapter> adapterProvider) {  
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
    // accepted here and fails later in injectMembers.
    assert maxCountProvider != null;
    this.maxCountProvider = maxCountProvider;
    assert pagePresenterProvider != null;
    this.pagePresenterProvider = pagePresenterProvider;
    assert destinationsPresenterProvider != null;
    this.destinationsPresenterProvider = destinationsPresenterProvider;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<RecommendedDestinationsModuleFragment> create(Provider<Integer> maxCountProvider, Provider<HomepageTracker> pagePresenterProvider, Provider<RecommendedDestinationsPresenter> destinationsPresenterProvider, Provider<RecommendedDestinationsAdapter> adapterProvider) {  
      return new RecommendedDestinationsModuleFragmentInjector(maxCountProvider, pagePresenterProvider, destinationsPresenterProvider, adapterProvider);
  }

  @Override
  public void injectMembers(RecommendedDestinationsModuleFragment instance) {
    // Rejects a null fragment up front instead of failing on the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    HomePageModuleFragmentMembersInjector.injectField(instance, maxCountProvider);
    // get is called on every injection, so whether two fragments share an instance depends on how
    // each provider was bound.
    instance.pagePresenter = pagePresenterProvider.get();
    instance.destinationsPresenter = destinationsPresenterProvider.get();
    instance.adapter = adapterProvider.get();
  }
}
