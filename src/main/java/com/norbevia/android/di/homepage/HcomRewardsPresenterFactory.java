/*
 * Supplies the rewards section's RewardsResultListener via Dagger's Factory by returning
 * HcomRewardsModule.getPresenterView, which is the module's fragment, on each get.
 */
package com.norbevia.android.di.homepage;

import com.norbevia.android.modules.homepage.modules.hcomrewards.presenter.callback.RewardsResultListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HcomRewardsPresenterFactory implements Factory {
  private final HcomRewardsModule module;

  @Override
  public Object get() {
    return provide();
  }

  public HcomRewardsPresenterFactory(HcomRewardsModule module) {
    assert module != null;
    this.module = module;
  }

  public RewardsResultListener provide() {
    // Every call returns the same fragment; this throws NullPointerException with this message if
    // the module was given a null fragment.
    return Preconditions.checkNotNull(module.getPresenterView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RewardsResultListener> create(HcomRewardsModule module) {
    return new HcomRewardsPresenterFactory(module);
  }
}
