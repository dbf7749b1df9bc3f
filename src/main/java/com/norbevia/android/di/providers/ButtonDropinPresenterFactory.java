/*
 * Builds a ButtonDropinPresenter through ReservationModule.provideReservationDetailsView each time
 * get() is called, drawing the activity, a LocationFetcher and a ButtonReadyCallback from three
 * providers. The constructor and create() take the same four arguments in the same order, so
 * create() is just a static entry point for the component.
 */
package com.norbevia.android.di.providers;

import com.norbevia.android.analytics.ButtonReadyCallback;
import com.norbevia.android.button.location.LocationFetcher;
import com.norbevia.android.button.presenter.ButtonDropinPresenter;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ButtonDropinPresenterFactory implements Factory<ButtonDropinPresenter> {
  private final ReservationModule module;
  private final Provider<HcomBaseActivity> activityProvider;
  /**
   * Despite its name this supplies the LocationFetcher, the second module argument.
   */
  private final Provider<LocationFetcher> dependencyProvider;
  /**
   * Supplies the ButtonReadyCallback, the third module argument.
   */
  private final Provider<ButtonReadyCallback> settingsProvider;

  public ButtonDropinPresenterFactory(
      ReservationModule module,
      Provider<HcomBaseActivity> activityProvider,
      Provider<LocationFetcher> dependencyProvider,
      Provider<ButtonReadyCallback> settingsProvider) {  
    assert module != null;
    this.module = module;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
    assert dependencyProvider != null;
    this.dependencyProvider = dependencyProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public ButtonDropinPresenter get() {  
    // Java evaluates the three provider calls left to right, so the activity is fetched first; a
    // null presenter throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideReservationDetailsView(
            activityProvider.get(), dependencyProvider.get(), settingsProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ButtonDropinPresenter> create(
      ReservationModule module,
      Provider<HcomBaseActivity> activityProvider,
      Provider<LocationFetcher> dependencyProvider,
      Provider<ButtonReadyCallback> settingsProvider) {  
    return new ButtonDropinPresenterFactory(module, activityProvider, dependencyProvider, settingsProvider);
  }
}
