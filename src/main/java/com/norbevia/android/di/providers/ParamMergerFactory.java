/*
 * Makes AppModule.provideSessionStore injectable as a Factory, and each get returns a new
 * ParamMerger.
 */
package com.norbevia.android.di.providers;

import com.norbevia.android.omniture.report.ParamMerger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ParamMergerFactory implements Factory<ParamMerger> {
  private final AppModule module;

  public ParamMergerFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ParamMerger get() {
    // A null result from the module raises a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideSessionStore(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ParamMerger> create(AppModule module) {
    return new ParamMergerFactory(module);
  }
}
