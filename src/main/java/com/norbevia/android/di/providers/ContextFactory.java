/*
 * Serves the Context binding from ApplicationModule.provideContext, which hands back the module's
 * Application, so every get() returns that one object and the null check fails only if the module
 * was built with a null Application.
 */
package com.norbevia.android.di.providers;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextFactory implements Factory<Context> {
  private final ApplicationModule module;

  public ContextFactory(ApplicationModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public Context get() {  
    return Preconditions.checkNotNull(
        module.provideContext(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(ApplicationModule module) {  
    return new ContextFactory(module);
  }
}
