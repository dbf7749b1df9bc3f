/*
 * Binds DeferredDeeplinkHandler to StartupModule.provideInitialRouter. Its TuneSessionTracker
 * input comes through a provider whose type matches what InitialRouterProviderFactory supplies
 * from the same module class.
 */
package com.norbevia.android.di.providers;

import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.initial.presenter.startup.DeferredDeeplinkHandler;
import com.norbevia.android.modules.initial.presenter.startup.TuneSessionTracker;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds a DeferredDeeplinkHandler from the activity and a TuneSessionTracker. Every get() calls the
 * module anew, so this factory never shares handlers.
 */
public final class InitialRouterFactory implements Factory<DeferredDeeplinkHandler> {
  private final StartupModule module;
  private final Provider<HcomBaseActivity> activityProvider;
  /**
   * Supplies the TuneSessionTracker, the module's second argument.
   */
  private final Provider<TuneSessionTracker> viewModelProvider;

  public InitialRouterFactory(
      StartupModule module,
      Provider<HcomBaseActivity> activityProvider,
      Provider<TuneSessionTracker> viewModelProvider) {  
    // Assert checks run only with assertions enabled, so without them a null provider surfaces as
    // a NullPointerException in get() instead.
    assert module != null;
    this.module = module;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
    assert viewModelProvider != null;
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public DeferredDeeplinkHandler get() {  
    // Left-to-right evaluation fetches the activity before the tracker, and a null handler throws
    // NullPointerException.
    return Preconditions.checkNotNull(
        module.provideInitialRouter(activityProvider.get(), viewModelProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DeferredDeeplinkHandler> create(
      StartupModule module,
      Provider<HcomBaseActivity> activityProvider,
      Provider<TuneSessionTracker> viewModelProvider) {  
    return new InitialRouterFactory(module, activityProvider, viewModelProvider);
  }
}
