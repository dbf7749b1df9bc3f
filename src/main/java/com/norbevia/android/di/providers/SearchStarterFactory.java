/*
 * Creates a SearchStarter by passing the activity from its provider into
 * StartupModule.provideInitialViewPresenter on each get(). StartupNavigatorFactory takes a
 * Provider<SearchStarter> as its third input, which matches this factory's type.
 */
package com.norbevia.android.di.providers;

import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.initial.presenter.search.SearchStarter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SearchStarterFactory implements Factory<SearchStarter> {
  private final StartupModule module;
  private final Provider<HcomBaseActivity> activityProvider;

  public SearchStarterFactory(
      StartupModule module,
      Provider<HcomBaseActivity> activityProvider) {  
    assert module != null;
    this.module = module;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public SearchStarter get() {  
    // The activity is obtained fresh from the provider on each call; a null SearchStarter throws
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideInitialViewPresenter(activityProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SearchStarter> create(
      StartupModule module,
      Provider<HcomBaseActivity> activityProvider) {  
    return new SearchStarterFactory(module, activityProvider);
  }
}
