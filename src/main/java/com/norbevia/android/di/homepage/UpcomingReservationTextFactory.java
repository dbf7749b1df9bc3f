/*
 * Supplies the upcoming-reservations header text resource id as an Integer via Dagger's Factory,
 * from ReservationsHeaderModule.getHeaderTextId on each get.
 */
package com.norbevia.android.di.homepage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UpcomingReservationTextFactory implements Factory {
  private final ReservationsHeaderModule module;

  @Override
  public Object get() {
    return provide();
  }

  public UpcomingReservationTextFactory(ReservationsHeaderModule module) {
    assert module != null;
    this.module = module;
  }

  public Integer provide() {
    // Integer.valueOf never returns null, so this check passes and returns the boxed string id.
    return Preconditions.checkNotNull(Integer.valueOf(module.getHeaderTextId()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Integer> create(ReservationsHeaderModule module) {
    return new UpcomingReservationTextFactory(module);
  }
}
