/*
 * Supplies a ButtonReadyCallback by passing a Tracker from its provider to
 * ReservationModule.provideReservationHelper on each get() call.
 */
package com.norbevia.android.di.providers;

import com.norbevia.android.omniture.Tracker;
import com.norbevia.android.analytics.ButtonReadyCallback;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ButtonReadyCallbackFactory implements Factory<ButtonReadyCallback> {
  private final ReservationModule module;

  private final Provider<Tracker> trackerProvider;

  public ButtonReadyCallbackFactory(ReservationModule module, Provider<Tracker> trackerProvider) {
    // Checked only when assertions are enabled; otherwise a null is kept until get() uses it.
    assert module != null;
    this.module = module;
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public ButtonReadyCallback get() {  
    // The module builds a new object per call, and checkNotNull turns a null return into a
    // NullPointerException, so callers never receive null.
    return Preconditions.checkNotNull(
        module.provideReservationHelper(trackerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ButtonReadyCallback> create(ReservationModule module, Provider<Tracker> trackerProvider) {  
    return new ButtonReadyCallbackFactory(module, trackerProvider);
  }
}
