/*
 * Dagger members injector for DisambiguationFragment that assigns its package-visible presenter
 * field from a Provider of SearchFormTracker.
 */
package com.norbevia.android.modules.search.form.error.presenter.fragment;

import com.norbevia.android.analytics.SearchFormTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DisambiguationFragmentInjector implements MembersInjector<DisambiguationFragment> {
  private final Provider<SearchFormTracker> presenterProvider;

  public DisambiguationFragmentInjector(Provider<SearchFormTracker> presenterProvider) {
    // Enforced only with assertions enabled; a null provider otherwise surfaces later as a
    // NullPointerException inside injectMembers.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<DisambiguationFragment> create(
      Provider<SearchFormTracker> presenterProvider) {
    return new DisambiguationFragmentInjector(presenterProvider);
  }

  @Override
  public void injectMembers(DisambiguationFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A fresh provider lookup is made for each fragment injected.
    instance.presenter = presenterProvider.get();
  }
}
