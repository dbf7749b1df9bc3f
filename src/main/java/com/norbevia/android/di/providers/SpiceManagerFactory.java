/*
 * Gives a SpiceManager by handing the current HcomBaseActivity to
 * ActivityModule.provideSpiceManager. CacheSpiceManagerFactory yields the same SpiceManager type
 * from a different module method, so a caller gets whichever one its component wires in.
 */
package com.norbevia.android.di.providers;

import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Counterpart of CacheSpiceManagerFactory that calls provideSpiceManager instead. Swapping the two
 * factories swaps which module method serves this binding.
 */
public final class SpiceManagerFactory implements Factory<com.octo.android.robospice.SpiceManager> {
  private final ActivityModule module;
  private final Provider<HcomBaseActivity> contextProvider;

  public SpiceManagerFactory(
      ActivityModule module,
      Provider<HcomBaseActivity> contextProvider) {  
    // With assertions disabled these checks are skipped, so a null argument is stored and only
    // fails when get() runs.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public com.octo.android.robospice.SpiceManager get() {  
    // A null from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideSpiceManager(contextProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<com.octo.android.robospice.SpiceManager> create(
      ActivityModule module,
      Provider<HcomBaseActivity> contextProvider) {  
    return new SpiceManagerFactory(module, contextProvider);
  }
}
