/*
 * Returns a new home page ReservationPresenter on each get() via
 * HomePageModule.provideReservationPresenter, tied to the module's stored activity.
 */
package com.norbevia.android.di.homepage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReservationPresenterFactory implements Factory<com.norbevia.android.modules.homepage.presenter.reservation.ReservationPresenter> {
  private final HomePageModule module;

  public ReservationPresenterFactory(HomePageModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public com.norbevia.android.modules.homepage.presenter.reservation.ReservationPresenter get() {
    // This calls provideReservationPresenter, not provideReservationListPresenter; the two return
    // different classes that share a simple name.
    return Preconditions.checkNotNull(module.provideReservationPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<com.norbevia.android.modules.homepage.presenter.reservation.ReservationPresenter> create(HomePageModule module) {    
    return new ReservationPresenterFactory(module);
  }
}
