/*
 * Exposes HcomRewardsModule.getFragment() as a Factory for Refreshable. get() calls the module
 * each time, and create() simply wraps the constructor.
 */
package com.norbevia.android.di.homepage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the Refreshable from the module's getFragment(). A null result throws
 * NullPointerException here rather than being injected.
 */
public final class RefreshableFactory implements Factory<com.norbevia.android.modules.homepage.modules.common.callback.Refreshable> {
  private final HcomRewardsModule module;

  /**
   * Without enabled assertions, a null module passes this check and fails with
   * NullPointerException on the first get().
   */
  public RefreshableFactory(HcomRewardsModule module) {
    assert module != null;
    this.module = module;
  }

  /**
   * No caching happens here; whether the same object comes back depends on getFragment.
   */
  @Override
  public com.norbevia.android.modules.homepage.modules.common.callback.Refreshable get() {
    return Preconditions.checkNotNull(module.getFragment(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<com.norbevia.android.modules.homepage.modules.common.callback.Refreshable> create(HcomRewardsModule module) {    
    return new RefreshableFactory(module);
  }
}
