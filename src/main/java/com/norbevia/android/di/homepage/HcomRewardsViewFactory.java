/*
 * Supplies the rewards section's SignInClickListener via Dagger's Factory. Each get pulls the
 * current activity and tracker from their providers and has HcomRewardsModule build a fresh
 * listener, so no instance is reused between calls.
 */
package com.norbevia.android.di.homepage;

import com.norbevia.android.analytics.HomepageTracker;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.homepage.modules.hcomrewards.presenter.listener.SignInClickListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class HcomRewardsViewFactory implements Factory {
  private final HcomRewardsModule module;
  /**
   * Held as providers and resolved only inside provide, so their values are fetched on each call
   * rather than fixed at construction.
   */
  private final Provider<HcomBaseActivity> activity;
  private final Provider<HomepageTracker> tracker;

  @Override
  public Object get() {
    return provide();
  }

  public HcomRewardsViewFactory(HcomRewardsModule module,
                                Provider<HcomBaseActivity> activity,
                                Provider<HomepageTracker> tracker) {
    assert module != null;
    this.module = module;
    assert activity != null;
    this.activity = activity;
    assert tracker != null;
    this.tracker = tracker;
  }

  public SignInClickListener provide() {
    // The activity is fetched before the tracker; the module always returns a new object, so the
    // null check passes.
    return Preconditions.checkNotNull(module.createSignInClickListener(activity.get(), tracker.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SignInClickListener> create(HcomRewardsModule module,
                                                    Provider<HcomBaseActivity> activity,
                                                    Provider<HomepageTracker> tracker) {
    return new HcomRewardsViewFactory(module, activity, tracker);
  }
}
