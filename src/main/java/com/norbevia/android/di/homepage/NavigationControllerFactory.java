/*
 * Yields a new NavigationController on each get(). HomePageModule builds it from the activity that
 * activityProvider returns at that time plus the home page drawer layout id.
 */
package com.norbevia.android.di.homepage;

import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.common.presenter.base.lifecycle.NavigationController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class NavigationControllerFactory implements Factory<NavigationController> {
  private final HomePageModule module;

  private final Provider<HcomBaseActivity> activityProvider;

  public NavigationControllerFactory(HomePageModule module, Provider<HcomBaseActivity> activityProvider) {
    // These null checks depend on assertions being enabled; without them a null module or provider
    // only fails at get().
    assert module != null;
    this.module = module;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public NavigationController get() {
    // A null from the module is reported as a NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideBaseDrawerPresenter(activityProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NavigationController> create(HomePageModule module, Provider<HcomBaseActivity> activityProvider) {    
    return new NavigationControllerFactory(module, activityProvider);
  }
}
