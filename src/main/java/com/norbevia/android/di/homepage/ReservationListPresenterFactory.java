/*
 * Returns a new reservation-list ReservationPresenter on each get() by calling
 * HomePageModule.provideReservationListPresenter, which binds it to the module's stored activity.
 */
package com.norbevia.android.di.homepage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * The fully qualified name separates this ReservationPresenter from the home page class of the
 * same simple name that ReservationPresenterFactory builds.
 */
public final class ReservationListPresenterFactory implements Factory<com.norbevia.android.modules.reservation.list.controller.ReservationPresenter> {
  private final HomePageModule module;

  public ReservationListPresenterFactory(HomePageModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public com.norbevia.android.modules.reservation.list.controller.ReservationPresenter get() {
    return Preconditions.checkNotNull(module.provideReservationListPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<com.norbevia.android.modules.reservation.list.controller.ReservationPresenter> create(HomePageModule module) {    
    return new ReservationListPresenterFactory(module);
  }
}
