/*
 * Builds a RatingPromptController on each get() call by drawing one object from each of five
 * providers and handing them to RatingModule.provideCommonPresenter. The listener provider may
 * build its listener from its own activity, strategy and tracker providers. Whether the controller
 * and its listener share strategy instances therefore depends on how those providers are scoped. A
 * null from the module surfaces as a NullPointerException from checkNotNull, not as a null return.
 */
package com.norbevia.android.di.providers;

import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.common.presenter.base.listener.MultiActionClickListener;
import com.norbevia.android.modules.common.rating.RatingPromptController;
import com.norbevia.android.modules.common.rating.strategy.SessionRatingStrategy;
import com.norbevia.android.modules.common.rating.strategy.VisitCountRatingStrategy;
import com.norbevia.android.analytics.RateAppTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies RatingPromptController through provideCommonPresenter. The provider order (activity,
 * tracker, visit count, session, listener) follows that method's parameters and differs from the
 * order in MultiActionClickListenerFactory.
 */
public final class RatingPromptControllerFactory implements Factory<RatingPromptController> {
  /**
   * RatingModule has no fields, so a single instance can serve every factory that takes it.
   */
  private final RatingModule module;

  private final Provider<HcomBaseActivity> activityProvider;

  private final Provider<RateAppTracker> rateAppTrackerProvider;

  private final Provider<VisitCountRatingStrategy> visitCountStrategyProvider;

  private final Provider<SessionRatingStrategy> sessionStrategyProvider;

  /**
   * Supplies the listener passed last; if MultiActionClickListenerFactory backs it, each get()
   * here also builds a new listener.
   */
  private final Provider<MultiActionClickListener> clickListenerProvider;

  public RatingPromptControllerFactory(RatingModule module,
      Provider<HcomBaseActivity> activityProvider,
      Provider<RateAppTracker> rateAppTrackerProvider,
      Provider<VisitCountRatingStrategy> visitCountStrategyProvider,
      Provider<SessionRatingStrategy> sessionStrategyProvider,
      Provider<MultiActionClickListener> clickListenerProvider) {
    // Each assert runs only with assertions enabled; without them a null provider is kept and the
    // failure moves to the first get().
    assert module != null;
    this.module = module;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
    assert rateAppTrackerProvider != null;
    this.rateAppTrackerProvider = rateAppTrackerProvider;
    assert visitCountStrategyProvider != null;
    this.visitCountStrategyProvider = visitCountStrategyProvider;
    assert sessionStrategyProvider != null;
    this.sessionStrategyProvider = sessionStrategyProvider;
    assert clickListenerProvider != null;
    this.clickListenerProvider = clickListenerProvider;
  }

  @Override
  public RatingPromptController get() {  
    // Arguments are evaluated left to right, so the providers are asked in field order, each
    // exactly once per call.
    return Preconditions.checkNotNull(
        module.provideCommonPresenter(activityProvider.get(), rateAppTrackerProvider.get(), visitCountStrategyProvider.get(), sessionStrategyProvider.get(), clickListenerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RatingPromptController> create(RatingModule module, Provider<HcomBaseActivity> activityProvider, Provider<RateAppTracker> rateAppTrackerProvider, Provider<VisitCountRatingStrategy> visitCountStrategyProvider, Provider<SessionRatingStrategy> sessionStrategyProvider, Provider<MultiActionClickListener> clickListenerProvider) {  
    return new RatingPromptControllerFactory(module, activityProvider, rateAppTrackerProvider, visitCountStrategyProvider, sessionStrategyProvider, clickListenerProvider);
  }
}
