/*
 * Supplies the upcoming-reservations status value as an Integer via Dagger's Factory, reading
 * ReservationsHeaderModule.getStatusValue on each get.
 */
package com.norbevia.android.di.homepage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UpcomingReservationStatusFactory implements Factory {
  private final ReservationsHeaderModule module;

  @Override
  public Object get() {
    return provide();
  }

  public UpcomingReservationStatusFactory(ReservationsHeaderModule module) {
    assert module != null;
    this.module = module;
  }

  public Integer provide() {
    // The module returns 0, so every call yields Integer 0; a boxed int is never null, so the
    // check passes.
    return Preconditions.checkNotNull(Integer.valueOf(module.getStatusValue()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Integer> create(ReservationsHeaderModule module) {
    return new UpcomingReservationStatusFactory(module);
  }
}
