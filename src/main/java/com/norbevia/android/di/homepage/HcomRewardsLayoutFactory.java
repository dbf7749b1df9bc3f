/*
 * Produces an Integer layout id by passing two Boolean flags to HcomRewardsModule.getLayoutId,
 * reading both flags fresh from their providers on each get().
 */
package com.norbevia.android.di.homepage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class HcomRewardsLayoutFactory implements Factory<Integer> {
  private final HcomRewardsModule module;

  /**
   * Both flags share the type Provider<Boolean>, so only argument position tells them apart, and
   * swapping them in create() still compiles.
   */
  private final Provider<Boolean> firstFlagProvider;

  private final Provider<Boolean> secondFlagProvider;

  public HcomRewardsLayoutFactory(HcomRewardsModule module, Provider<Boolean> firstFlagProvider, Provider<Boolean> secondFlagProvider) {
    assert module != null;
    this.module = module;
    assert firstFlagProvider != null;
    this.firstFlagProvider = firstFlagProvider;
    assert secondFlagProvider != null;
    this.secondFlagProvider = secondFlagProvider;
  }

  @Override
  public Integer get() {
    // The first flag is read before the second, and a null result throws a NullPointerException.
    return Preconditions.checkNotNull(module.getLayoutId(firstFlagProvider.get(), secondFlagProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Integer> create(HcomRewardsModule module, Provider<Boolean> firstFlagProvider, Provider<Boolean> secondFlagProvider) {    
    return new HcomRewardsLayoutFactory(module, firstFlagProvider, secondFlagProvider);
  }
}
