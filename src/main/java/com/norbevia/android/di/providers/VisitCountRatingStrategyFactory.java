/*
 * Supplies a VisitCountRatingStrategy by fetching the host activity from its provider and passing
 * it to RatingModule.provideActivityNavigator on each get() call.
 */
package com.norbevia.android.di.providers;

import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.common.rating.strategy.VisitCountRatingStrategy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class VisitCountRatingStrategyFactory implements Factory<VisitCountRatingStrategy> {
  private final RatingModule module;

  private final Provider<HcomBaseActivity> activityProvider;

  public VisitCountRatingStrategyFactory(RatingModule module,
      Provider<HcomBaseActivity> activityProvider) {
    // The asserts run only with assertions enabled, so a null may be stored here and fail only in
    // get().
    assert module != null;
    this.module = module;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public VisitCountRatingStrategy get() {  
    // The module returns a new strategy per call, so the listener and controller receive separate
    // instances unless the provider feeding them is scoped.
    return Preconditions.checkNotNull(
        module.provideActivityNavigator(activityProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<VisitCountRatingStrategy> create(RatingModule module, Provider<HcomBaseActivity> activityProvider) {  
    return new VisitCountRatingStrategyFactory(module, activityProvider);
  }
}
