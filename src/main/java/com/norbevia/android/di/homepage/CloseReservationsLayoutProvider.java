/*
 * Hands out the close-reservations layout id as an Integer via Dagger's Factory, rereading it from
 * the wrapped CloseReservationsModule on every get.
 */
package com.norbevia.android.di.homepage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CloseReservationsLayoutProvider implements Factory {
  private final CloseReservationsModule module;

  @Override
  public Object get() {
    return provide();
  }

  public CloseReservationsLayoutProvider(CloseReservationsModule module) {
    // Runs only with assertions enabled; otherwise a null module fails later in provide.
    assert module != null;
    this.module = module;
  }

  public Integer provide() {
    return Preconditions.checkNotNull(Integer.valueOf(module.getLayoutId()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Integer> create(CloseReservationsModule module) {
    return new CloseReservationsLayoutProvider(module);
  }
}
