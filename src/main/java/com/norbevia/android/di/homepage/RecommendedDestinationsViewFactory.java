/*
 * Supplies the recommended-destinations section as a Refreshable via Dagger's Factory, returning
 * RecommendedDestinationsModule.getFragment on every get.
 */
package com.norbevia.android.di.homepage;

import com.norbevia.android.modules.homepage.modules.common.callback.Refreshable;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RecommendedDestinationsViewFactory implements Factory {
  private final RecommendedDestinationsModule module;

  @Override
  public Object get() {
    return provide();
  }

  public RecommendedDestinationsViewFactory(RecommendedDestinationsModule module) {
    assert module != null;
    this.module = module;
  }

  public Refreshable provide() {
    // Returns the same fragment on each call; a null fragment in the module makes this throw
    // NullPointerException with the message.
    return Preconditions.checkNotNull(module.getFragment(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Refreshable> create(RecommendedDestinationsModule module) {
    return new RecommendedDestinationsViewFactory(module);
  }
}
