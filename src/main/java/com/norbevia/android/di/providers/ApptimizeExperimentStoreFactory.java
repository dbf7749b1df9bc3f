/*
 * Adapts SearchModule.provideSearchSettings to Dagger's Factory interface, so a component can get
 * an ApptimizeExperimentStore through get() without knowing which module method builds it.
 */
package com.norbevia.android.di.providers;

import com.norbevia.android.modules.apptimize.ApptimizeExperimentStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Each get() returns a new ApptimizeExperimentStore from SearchModule; a null from the module
 * throws NullPointerException.
 */
public final class ApptimizeExperimentStoreFactory implements Factory<ApptimizeExperimentStore> {
  private final SearchModule module;

  public ApptimizeExperimentStoreFactory(SearchModule module) {
    // Checked only when JVM assertions are enabled; otherwise a null module is stored and get()
    // fails with NullPointerException.
    assert module != null;
    this.module = module;
  }

  @Override
  public ApptimizeExperimentStore get() {
    return Preconditions.checkNotNull(
        module.provideSearchSettings(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ApptimizeExperimentStore> create(SearchModule module) {
    return new ApptimizeExperimentStoreFactory(module);
  }
}
