/*
 * Adapts ActivityModule.provideActivityPresenter to Dagger's Factory. get() fetches an activity
 * and an ExperimentTracker from their providers, passes both to the module, and returns the
 * delegate after a null check. The module and both providers are fixed at construction, but the
 * objects they supply are fetched anew on each call.
 */
package com.norbevia.android.di.providers;

import com.norbevia.android.analytics.ExperimentTracker;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.common.presenter.base.lifecycle.ActivityLifecycleDelegate;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds an ActivityLifecycleDelegate from ActivityModule.provideActivityPresenter. Each get()
 * calls the module again, so a shared delegate needs caching outside this factory.
 */
public final class ActivityLifecycleDelegateFactory implements Factory<ActivityLifecycleDelegate> {
  private final ActivityModule module;
  private final Provider<HcomBaseActivity> activityProvider;
  private final Provider<ExperimentTracker> dependencyProvider;

  /**
   * The asserts check arguments only when assertions are enabled; otherwise a null is stored and
   * the failure surfaces later, in get().
   */
  public ActivityLifecycleDelegateFactory(
      ActivityModule module,
      Provider<HcomBaseActivity> activityProvider,
      Provider<ExperimentTracker> dependencyProvider) {  
    assert module != null;
    this.module = module;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
    assert dependencyProvider != null;
    this.dependencyProvider = dependencyProvider;
  }

  @Override
  public ActivityLifecycleDelegate get() {  
    // activityProvider is asked before dependencyProvider. A null delegate throws
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideActivityPresenter(activityProvider.get(), dependencyProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point with the same argument order as the constructor; it adds no checks of its
   * own.
   */
  public static Factory<ActivityLifecycleDelegate> create(
      ActivityModule module,
      Provider<HcomBaseActivity> activityProvider,
      Provider<ExperimentTracker> dependencyProvider) {  
    return new ActivityLifecycleDelegateFactory(module, activityProvider, dependencyProvider);
  }
}
