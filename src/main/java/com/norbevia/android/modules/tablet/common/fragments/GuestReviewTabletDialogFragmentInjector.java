/*
 * Dagger members injector that fills the fragment's package-visible tracker field from a provider;
 * each injectMembers call asks the provider again, so whether instances are shared depends on that
 * provider's scope.
 */
package com.norbevia.android.modules.tablet.common.fragments;

import com.norbevia.android.analytics.HotelReviewTracker;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class GuestReviewTabletDialogFragmentInjector implements MembersInjector<GuestReviewTabletDialogFragment> {
  private final Provider<HotelReviewTracker> providerProvider;

  public GuestReviewTabletDialogFragmentInjector(Provider<HotelReviewTracker> providerProvider) {  
    assert providerProvider != null;
    this.providerProvider = providerProvider;
  }

  public static MembersInjector<GuestReviewTabletDialogFragment> create(Provider<HotelReviewTracker> providerProvider) {  
      return new GuestReviewTabletDialogFragmentInjector(
        providerProvider);
  }

  @Override
 public void injectMembers(GuestReviewTabletDialogFragment instance) {  
    // A null instance is rejected with an explicit message before the provider is consulted.
    if (instance == null) {  
      throw new NullPointerException("Cannot inject members into a null reference");  
    }
    instance.tracker = providerProvider.get();
  }

  
}
