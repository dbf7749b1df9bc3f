/*
 * Supplies the recent-hotels layout id as an Integer via Dagger's Factory, calling
 * RecentHotelsModule.provideLayoutId on every get.
 */
package com.norbevia.android.di.homepage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RecentHotelsLayoutFactory implements Factory {
  private final RecentHotelsModule module;

  @Override
  public Object get() {
    return provide();
  }

  public RecentHotelsLayoutFactory(RecentHotelsModule module) {
    assert module != null;
    this.module = module;
  }

  public Integer provide() {
    // A boxed int cannot be null, so the check always passes and hands back the module's id.
    return Preconditions.checkNotNull(Integer.valueOf(module.provideLayoutId()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Integer> create(RecentHotelsModule module) {
    return new RecentHotelsLayoutFactory(module);
  }
}
