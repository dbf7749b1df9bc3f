/*
 * Supplies a MultiActionClickListener by pulling an activity, a VisitCountRatingStrategy, a
 * SessionRatingStrategy and a RateAppTracker from four providers and passing them to
 * RatingModule.provideBasePresenter. Field names go by role, not type: navigatorProvider holds the
 * visit-count strategy, helperProvider the session strategy, and resourceProvider the rate-app
 * tracker. Each get() asks every provider once and returns a new listener.
 */
package com.norbevia.android.di.providers;

import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.common.presenter.base.listener.MultiActionClickListener;
import com.norbevia.android.modules.common.rating.strategy.SessionRatingStrategy;
import com.norbevia.android.modules.common.rating.strategy.VisitCountRatingStrategy;
import com.norbevia.android.analytics.RateAppTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class MultiActionClickListenerFactory implements Factory<MultiActionClickListener> {
  private final RatingModule module;

  private final Provider<HcomBaseActivity> activityProvider;

  /**
   * Supplies the VisitCountRatingStrategy passed second to provideBasePresenter.
   */
  private final Provider<VisitCountRatingStrategy> navigatorProvider;

  /**
   * Supplies the SessionRatingStrategy passed third to provideBasePresenter.
   */
  private final Provider<SessionRatingStrategy> helperProvider;

  /**
   * Supplies the RateAppTracker passed last to provideBasePresenter.
   */
  private final Provider<RateAppTracker> resourceProvider;

  /**
   * The parameter order here, and in create(), is activity, visit-count strategy, session
   * strategy, tracker, matching provideBasePresenter.
   */
  public MultiActionClickListenerFactory(RatingModule module,
      Provider<HcomBaseActivity> activityProvider,
      Provider<VisitCountRatingStrategy> navigatorProvider,
      Provider<SessionRatingStrategy> helperProvider,
      Provider<RateAppTracker> resourceProvider) {
    assert module != null;
    this.module = module;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
    assert helperProvider != null;
    this.helperProvider = helperProvider;
    assert resourceProvider != null;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public MultiActionClickListener get() {  
    // Providers are called left to right in argument order. The module then puts the two
    // strategies into a two-element list, visit-count first, before building the listener.
    return Preconditions.checkNotNull(
        module.provideBasePresenter(activityProvider.get(), navigatorProvider.get(), helperProvider.get(), resourceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MultiActionClickListener> create(RatingModule module, Provider<HcomBaseActivity> activityProvider, Provider<VisitCountRatingStrategy> navigatorProvider, Provider<SessionRatingStrategy> helperProvider, Provider<RateAppTracker> resourceProvider) {  
    return new MultiActionClickListenerFactory(module, activityProvider, navigatorProvider, helperProvider, resourceProvider);
  }
}
