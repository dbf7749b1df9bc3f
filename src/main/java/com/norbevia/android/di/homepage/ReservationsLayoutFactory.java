/*
 * Supplies the reservations section's layout id as an Integer via Dagger's Factory, asking
 * ReservationsModule.getLayoutId on every get.
 */
package com.norbevia.android.di.homepage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReservationsLayoutFactory implements Factory {
  private final ReservationsModule module;

  @Override
  public Object get() {
    return provide();
  }

  public ReservationsLayoutFactory(ReservationsModule module) {
    assert module != null;
    this.module = module;
  }

  public Integer provide() {
    // Boxing an int never produces null, so checkNotNull passes and returns the id as is.
    return Preconditions.checkNotNull(Integer.valueOf(module.getLayoutId()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Integer> create(ReservationsModule module) {
    return new ReservationsLayoutFactory(module);
  }
}
