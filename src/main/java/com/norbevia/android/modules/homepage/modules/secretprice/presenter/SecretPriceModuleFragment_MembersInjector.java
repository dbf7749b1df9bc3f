/*
 * Generated Dagger MembersInjector for SecretPriceModuleFragment. It stores a layout-id Provider
 * and a HomepageTracker Provider. injectMembers sets the layout id through the base fragment's
 * injector helper and then assigns the tracker field directly.
 */
package com.norbevia.android.modules.homepage.modules.secretprice.presenter;

import com.norbevia.android.analytics.HomepageTracker;
import com.norbevia.android.modules.homepage.modules.common.presenter.HomePageModuleFragmentMembersInjector;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SecretPriceModuleFragment_MembersInjector implements MembersInjector<SecretPriceModuleFragment> {
  private final Provider<Integer> layoutIdProvider;
  private final Provider<HomepageTracker> trackerProvider;

  public SecretPriceModuleFragment_MembersInjector(Provider<Integer> layoutIdProvider,
      Provider<HomepageTracker> trackerProvider) {
    // These asserts check for null only when assertions are enabled at run time.
    assert layoutIdProvider != null;
    this.layoutIdProvider = layoutIdProvider;
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
  }

  public static MembersInjector<SecretPriceModuleFragment> create(Provider<Integer> layoutIdProvider, Provider<HomepageTracker> trackerProvider) {
    return new SecretPriceModuleFragment_MembersInjector(layoutIdProvider, trackerProvider);
  }

  @Override
  public void injectMembers(SecretPriceModuleFragment instance) {
    // A null target fails fast with a NullPointerException before either provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    HomePageModuleFragmentMembersInjector.injectField(instance, layoutIdProvider);
    instance.tracker = trackerProvider.get();
  }
}
