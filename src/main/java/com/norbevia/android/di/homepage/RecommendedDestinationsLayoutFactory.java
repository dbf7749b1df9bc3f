/*
 * Supplies the recommended-destinations layout id as an Integer via Dagger's Factory, reading
 * RecommendedDestinationsModule.getLayoutId on every get.
 */
package com.norbevia.android.di.homepage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RecommendedDestinationsLayoutFactory implements Factory {
  private final RecommendedDestinationsModule module;

  @Override
  public Object get() {
    return provide();
  }

  public RecommendedDestinationsLayoutFactory(RecommendedDestinationsModule module) {
    assert module != null;
    this.module = module;
  }

  public Integer provide() {
    // The boxed int is never null, so the check passes and the same resource id comes back on each
    // call.
    return Preconditions.checkNotNull(Integer.valueOf(module.getLayoutId()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Integer> create(RecommendedDestinationsModule module) {
    return new RecommendedDestinationsLayoutFactory(module);
  }
}
