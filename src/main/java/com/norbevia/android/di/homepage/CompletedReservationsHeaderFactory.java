/*
 * Supplies the completed-reservations header text resource id as an Integer via Dagger's Factory,
 * asking CompletedReservationsModule.getHeaderTextId on each get.
 */
package com.norbevia.android.di.homepage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CompletedReservationsHeaderFactory implements Factory {
  private final CompletedReservationsModule module;

  @Override
  public Object get() {
    return provide();
  }

  public CompletedReservationsHeaderFactory(CompletedReservationsModule module) {
    assert module != null;
    this.module = module;
  }

  public Integer provide() {
    // Integer.valueOf never yields null, so checkNotNull passes here and returns the boxed id
    // unchanged.
    return Preconditions.checkNotNull(Integer.valueOf(module.getHeaderTextId()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Integer> create(CompletedReservationsModule module) {
    return new CompletedReservationsHeaderFactory(module);
  }
}
