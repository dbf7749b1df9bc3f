/*
 * Supplies the recent-searches section as a Refreshable via Dagger's Factory, returning
 * RecentSearchesModule.getFragment on every get.
 */
package com.norbevia.android.di.homepage;

import com.norbevia.android.modules.homepage.modules.common.callback.Refreshable;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RecentSearchesViewFactory implements Factory {
  private final RecentSearchesModule module;

  @Override
  public Object get() {
    return provide();
  }

  public RecentSearchesViewFactory(RecentSearchesModule module) {
    assert module != null;
    this.module = module;
  }

  public Refreshable provide() {
    // The same fragment object comes back on each call; a null fragment in the module makes this
    // throw NullPointerException.
    return Preconditions.checkNotNull(module.getFragment(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Refreshable> create(RecentSearchesModule module) {
    return new RecentSearchesViewFactory(module);
  }
}
