/*
 * Dagger members injector that fills the rewards fragment's fields from six providers. create
 * wraps the providers in a new injector. injectMembers first hands the layout id provider to the
 * base fragment's injector, then pulls one value from each remaining provider and assigns it
 * straight to the fragment's package-private fields. Each call to injectMembers calls get() once
 * on every provider.
 */
package com.norbevia.android.modules.homepage.modules.hcomrewards.presenter;

import com.norbevia.android.analytics.HomepageTracker;
import com.norbevia.android.modules.homepage.modules.common.presenter.HomePageModuleFragmentMembersInjector;
import com.norbevia.android.modules.homepage.modules.hcomrewards.presenter.listener.SignInClickListener;
import com.norbevia.android.modules.homepage.modules.hcomrewards.presenter.loader.HotelsRewardsLoader;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class HcomRewardsModuleFragmentMembersInjector implements MembersInjector<HcomRewardsModuleFragment> {
  private final Provider<Integer> layoutIdProvider;
  private final Provider<HomepageTracker> trackerProvider;
  private final Provider<HotelsRewardsLoader> presenterProvider;
  private final Provider<SignInClickListener> navigationProvider;
  private final Provider<Boolean> signedInProvider;
  private final Provider<Boolean> enabledProvider;

  public HcomRewardsModuleFragmentMembersInjector(
      Provider<Integer> layoutIdProvider,
      Provider<HomepageTracker> trackerProvider,
      Provider<HotelsRewardsLoader> presenterProvider,
      Provider<SignInClickListener> navigationProvider,
      Provider<Boolean> signedInProvider,
      Provider<Boolean> enabledProvider) {  
    // These null checks only run when Java assertions are enabled; otherwise a null provider is
    // stored and fails later at get().
    assert layoutIdProvider != null;
    this.layoutIdProvider = layoutIdProvider;  
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;  
    assert navigationProvider != null;
    this.navigationProvider = navigationProvider;  
    assert signedInProvider != null;
    this.signedInProvider = signedInProvider;  
    assert enabledProvider != null;
    this.enabledProvider = enabledProvider;
  }

  public static MembersInjector<HcomRewardsModuleFragment> create(
      Provider<Integer> layoutIdProvider,
      Provider<HomepageTracker> trackerProvider,
      Provider<HotelsRewardsLoader> presenterProvider,
      Provider<SignInClickListener> navigationProvider,
      Provider<Boolean> signedInProvider,
      Provider<Boolean> enabledProvider) {  
    return new HcomRewardsModuleFragmentMembersInjector(layoutIdProvider, trackerProvider, presenterProvider, navigationProvider, signedInProvider, enabledProvider);
  }

  @Override
  public void injectMembers(HcomRewardsModuleFragment instance) {  
    // A null fragment fails here with a clear message, before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }  
    // The base class field is injected first, using the layout id provider.
    HomePageModuleFragmentMembersInjector.injectField(instance, this.layoutIdProvider);  
    instance.tracker = trackerProvider.get();  
    instance.rewardsPresenter = presenterProvider.get();  
    instance.navigationListener = navigationProvider.get();  
    // The Boolean values are auto-unboxed into primitive fields, so a provider that returns null
    // throws NullPointerException at this point.
    instance.signedIn = signedInProvider.get();  
    instance.enabled = enabledProvider.get();
  }

}
