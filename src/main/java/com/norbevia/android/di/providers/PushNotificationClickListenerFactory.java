/*
 * Produces a PushNotificationClickListener. It fetches the host activity and a
 * PushNotificationTracker from their providers and passes them to
 * BasePresenterModule.provideBasePresenter. Both providers are queried on each get, so every
 * listener is new and bound to whatever activity is current.
 */
package com.norbevia.android.di.providers;

import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.common.presenter.base.listener.PushNotificationClickListener;
import com.norbevia.android.analytics.PushNotificationTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PushNotificationClickListenerFactory implements Factory<PushNotificationClickListener> {
  private final BasePresenterModule module;

  /**
   * Supplies the activity the listener is created for.
   */
  private final Provider<HcomBaseActivity> activityProvider;

  /**
   * Supplies the PushNotificationTracker passed as the second argument to provideBasePresenter.
   */
  private final Provider<PushNotificationTracker> repositoryProvider;

  public PushNotificationClickListenerFactory(
      BasePresenterModule module,
      Provider<HcomBaseActivity> activityProvider,
      Provider<PushNotificationTracker> repositoryProvider) {
    // These asserts run only with Java assertions enabled; otherwise a null argument is stored and
    // fails on the first get.
    assert module != null;
    this.module = module;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PushNotificationClickListener get() {
    // The order of the arguments must match provideBasePresenter's parameters, and a null result
    // becomes a NullPointerException.
    return Preconditions.checkNotNull(
        module.provideBasePresenter(activityProvider.get(), repositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PushNotificationClickListener> create(
      BasePresenterModule module,
      Provider<HcomBaseActivity> activityProvider,
      Provider<PushNotificationTracker> repositoryProvider) {
    return new PushNotificationClickListenerFactory(module, activityProvider, repositoryProvider);
  }
}
