/*
 * Fills the fragment's injected integers from providers. The parent field goes through the shared
 * homepage-module injector, then moduleIndex and headerTextRes are each read once and unboxed. The
 * static helpers set one field each, so a caller can inject those fields separately.
 */
package com.norbevia.android.modules.homepage.modules.reservations.common.presenter;

import com.norbevia.android.modules.homepage.modules.common.presenter.HomePageModuleFragmentMembersInjector;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class CloseReservationsModuleFragment_MembersInjector implements MembersInjector<CloseReservationsModuleFragment> {
  private Provider<Integer> parentProvider;
  private Provider<Integer> moduleIndexProvider;
  private Provider<Integer> headerTextResProvider;

  public CloseReservationsModuleFragment_MembersInjector(Provider<Integer> parentProvider,
      Provider<Integer> moduleIndexProvider, Provider<Integer> headerTextResProvider) {
    this.parentProvider = parentProvider;
    this.moduleIndexProvider = moduleIndexProvider;
    this.headerTextResProvider = headerTextResProvider;
  }

  public static MembersInjector<CloseReservationsModuleFragment> create(Provider<Integer> parentProvider,
      Provider<Integer> moduleIndexProvider, Provider<Integer> headerTextResProvider) {
    return new CloseReservationsModuleFragment_MembersInjector(parentProvider, moduleIndexProvider, headerTextResProvider);
  }

  @Override
  public void injectMembers(CloseReservationsModuleFragment instance) {
    // A null instance fails with a NullPointerException before any provider is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    HomePageModuleFragmentMembersInjector.injectField(instance, parentProvider);
    // Each provider is queried on every injection, so a second injection rereads all three values.
    instance.moduleIndex = moduleIndexProvider.get().intValue();
    instance.headerTextRes = headerTextResProvider.get().intValue();
  }

  /**
   * Sets only moduleIndex; the parent field and headerTextRes are untouched.
   */
  public static void injectModuleIndex(CloseReservationsModuleFragment instance, Provider<Integer> moduleIndexProvider) {
    instance.moduleIndex = moduleIndexProvider.get().intValue();
  }

  public static void injectHeaderTextRes(CloseReservationsModuleFragment instance, Provider<Integer> headerTextResProvider) {
    instance.headerTextRes = headerTextResProvider.get().intValue();
  }
}
