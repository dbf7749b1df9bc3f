/*
 * Supplies the recent-searches RecentSearchesListener via Dagger's Factory by returning
 * RecentSearchesModule.getPresenterView, the module's fragment, on each get.
 */
package com.norbevia.android.di.homepage;

import com.norbevia.android.modules.homepage.modules.recentsearches.presenter.callback.RecentSearchesListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RecentSearchesModelFactory implements Factory {
  private final RecentSearchesModule module;

  @Override
  public Object get() {
    return provide();
  }

  public RecentSearchesModelFactory(RecentSearchesModule module) {
    assert module != null;
    this.module = module;
  }

  public RecentSearchesListener provide() {
    // Returns the same fragment every time; a module built with a null fragment makes this throw
    // NullPointerException with the message.
    return Preconditions.checkNotNull(module.getPresenterView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RecentSearchesListener> create(RecentSearchesModule module) {
    return new RecentSearchesModelFactory(module);
  }
}
