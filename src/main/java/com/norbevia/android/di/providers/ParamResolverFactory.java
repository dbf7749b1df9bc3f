/*
 * Makes AppModule.provideClock injectable as a Factory, and each get returns a new ParamResolver.
 */
package com.norbevia.android.di.providers;

import com.norbevia.android.omniture.report.ParamResolver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ParamResolverFactory implements Factory<ParamResolver> {
  private final AppModule module;

  public ParamResolverFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ParamResolver get() {
    // A null result from the module raises a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideClock(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ParamResolver> create(AppModule module) {
    return new ParamResolverFactory(module);
  }
}
