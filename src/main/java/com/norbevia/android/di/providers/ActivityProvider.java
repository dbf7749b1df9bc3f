/*
 * Adapts ActivityModule to Dagger's Factory interface so the held activity can be injected
 * wherever an HcomBaseActivity is asked for.
 */
package com.norbevia.android.di.providers;

import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityProvider implements Factory<HcomBaseActivity> {
  private final ActivityModule activityModule;

  public ActivityProvider(ActivityModule activityModule) {
    // This check runs only when Java assertions are enabled; otherwise a null module is stored and
    // fails on the first get.
    assert activityModule != null;
    this.activityModule = activityModule;
  }

  @Override
  public HcomBaseActivity get() {
    // If the module was built with a null activity, this throws a NullPointerException carrying
    // the message.
    return Preconditions.checkNotNull(
        activityModule.getActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HcomBaseActivity> create(ActivityModule activityModule) {
    return new ActivityProvider(activityModule);
  }
}
