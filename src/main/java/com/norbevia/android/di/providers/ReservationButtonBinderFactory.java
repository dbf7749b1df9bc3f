/*
 * Supplies a ReservationButtonBinder by fetching a ButtonDropinPresenter from its provider and
 * passing it to ReservationModule.provideReservationDetailsPresenter on each get() call.
 */
package com.norbevia.android.di.providers;

import com.norbevia.android.button.presenter.ButtonDropinPresenter;
import com.norbevia.android.modules.reservation.details.button.ReservationButtonBinder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ReservationButtonBinderFactory implements Factory<ReservationButtonBinder> {
  private final ReservationModule module;

  /**
   * ReservationModule builds this presenter type in provideReservationDetailsView from the host
   * activity, a LocationFetcher and a ButtonReadyCallback.
   */
  private final Provider<ButtonDropinPresenter> buttonDropinPresenterProvider;

  public ReservationButtonBinderFactory(ReservationModule module,
      Provider<ButtonDropinPresenter> buttonDropinPresenterProvider) {
    assert module != null;
    this.module = module;
    assert buttonDropinPresenterProvider != null;
    this.buttonDropinPresenterProvider = buttonDropinPresenterProvider;
  }

  @Override
  public ReservationButtonBinder get() {  
    // A new binder wraps whatever presenter the provider returns, and a null binder from the
    // module raises a NullPointerException.
    return Preconditions.checkNotNull(
        module.provideReservationDetailsPresenter(buttonDropinPresenterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ReservationButtonBinder> create(ReservationModule module, Provider<ButtonDropinPresenter> buttonDropinPresenterProvider) {  
    return new ReservationButtonBinderFactory(module, buttonDropinPresenterProvider);
  }
}
