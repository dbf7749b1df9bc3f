/*
 * Builds an ActionBarPresenter on demand: get() pulls the current activity from activityProvider
 * and hands it to HomePageModule, which constructs a new presenter on every call.
 */
package com.norbevia.android.di.homepage;

import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.common.presenter.homepage.actionbar.ActionBarPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ActionBarPresenterFactory implements Factory<ActionBarPresenter> {
  private final HomePageModule module;

  private final Provider<HcomBaseActivity> activityProvider;

  public ActionBarPresenterFactory(HomePageModule module, Provider<HcomBaseActivity> activityProvider) {
    // These checks run only when Java assertions are enabled; otherwise a null stored here fails
    // with a NullPointerException at get().
    assert module != null;
    this.module = module;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public ActionBarPresenter get() {
    // checkNotNull throws a NullPointerException carrying this message if the module ever returns
    // null.
    return Preconditions.checkNotNull(module.provideHomePagePresenter(activityProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ActionBarPresenter> create(HomePageModule module, Provider<HcomBaseActivity> activityProvider) {    
    return new ActionBarPresenterFactory(module, activityProvider);
  }
}
