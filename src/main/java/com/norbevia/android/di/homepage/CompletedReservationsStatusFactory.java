/*
 * Supplies the completed-reservations status value as an Integer via Dagger's Factory, reading
 * CompletedReservationsModule.getStatusValue on each get.
 */
package com.norbevia.android.di.homepage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CompletedReservationsStatusFactory implements Factory {
  private final CompletedReservationsModule module;

  @Override
  public Object get() {
    return provide();
  }

  public CompletedReservationsStatusFactory(CompletedReservationsModule module) {
    assert module != null;
    this.module = module;
  }

  public Integer provide() {
    // The module returns 1, so every call yields Integer 1; a boxed int is never null, so the
    // check passes.
    return Preconditions.checkNotNull(Integer.valueOf(module.getStatusValue()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Integer> create(CompletedReservationsModule module) {
    return new CompletedReservationsStatusFactory(module);
  }
}
