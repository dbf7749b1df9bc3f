/*
 * Supplies the recent-searches layout id as an Integer via Dagger's Factory, reading
 * RecentSearchesModule.getLayoutId on every get.
 */
package com.norbevia.android.di.homepage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RecentSearchesLayoutFactory implements Factory {
  private final RecentSearchesModule module;

  @Override
  public Object get() {
    return provide();
  }

  public RecentSearchesLayoutFactory(RecentSearchesModule module) {
    assert module != null;
    this.module = module;
  }

  public Integer provide() {
    // get returns Object because the class implements the raw Factory type, while create exposes
    // it as Factory<Integer>; the boxed id is never null.
    return Preconditions.checkNotNull(Integer.valueOf(module.getLayoutId()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Integer> create(RecentSearchesModule module) {
    return new RecentSearchesLayoutFactory(module);
  }
}
