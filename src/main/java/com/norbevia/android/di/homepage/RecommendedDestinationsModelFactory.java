/*
 * Supplies the recommended-destinations RecommendedDestinationsCallback via Dagger's Factory by
 * returning RecommendedDestinationsModule.getPresenterView, the module's fragment, on each get.
 */
package com.norbevia.android.di.homepage;

import com.norbevia.android.modules.homepage.modules.recommendeddestinations.presenter.callback.RecommendedDestinationsCallback;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RecommendedDestinationsModelFactory implements Factory {
  private final RecommendedDestinationsModule module;

  @Override
  public Object get() {
    return provide();
  }

  public RecommendedDestinationsModelFactory(RecommendedDestinationsModule module) {
    assert module != null;
    this.module = module;
  }

  public RecommendedDestinationsCallback provide() {
    // Every call returns that same fragment; if the module was built with a null fragment, this
    // throws NullPointerException carrying the message.
    return Preconditions.checkNotNull(module.getPresenterView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RecommendedDestinationsCallback> create(RecommendedDestinationsModule module) {
    return new RecommendedDestinationsModelFactory(module);
  }
}
