/*
 * Adapts AppModule.provideEventSink to Dagger's Factory interface with no other inputs, so get()
 * depends only on the module passed at construction.
 */
package com.norbevia.android.di.providers;

import com.norbevia.android.omniture.report.EmptyParamFilter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Each get() returns a new EmptyParamFilter from AppModule; a null from the module throws
 * NullPointerException.
 */
public final class EmptyParamFilterFactory implements Factory<EmptyParamFilter> {
  private final AppModule module;

  public EmptyParamFilterFactory(AppModule module) {
    // Enforced only with assertions enabled; otherwise a null module fails at the first get().
    assert module != null;
    this.module = module;
  }

  @Override
  public EmptyParamFilter get() {
    return Preconditions.checkNotNull(
        module.provideEventSink(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<EmptyParamFilter> create(AppModule module) {
    return new EmptyParamFilterFactory(module);
  }
}
