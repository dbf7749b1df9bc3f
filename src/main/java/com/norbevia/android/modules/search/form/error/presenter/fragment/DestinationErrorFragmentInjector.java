/*
 * Dagger members injector that fills DestinationErrorFragment's package-visible presenter field
 * from a Provider of SearchFormTracker.
 */
package com.norbevia.android.modules.search.form.error.presenter.fragment;

import com.norbevia.android.analytics.SearchFormTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DestinationErrorFragmentInjector implements MembersInjector<DestinationErrorFragment> {
  private final Provider<SearchFormTracker> presenterProvider;

  public DestinationErrorFragmentInjector(Provider<SearchFormTracker> presenterProvider) {
    // This check runs only when assertions are enabled; otherwise a null provider is accepted and
    // fails on the first injectMembers call.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<DestinationErrorFragment> create(
      Provider<SearchFormTracker> presenterProvider) {
    return new DestinationErrorFragmentInjector(presenterProvider);
  }

  @Override
  public void injectMembers(DestinationErrorFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is queried on every injection, so whether fragments share a tracker depends on
    // the provider's scope.
    instance.presenter = presenterProvider.get();
  }
}
