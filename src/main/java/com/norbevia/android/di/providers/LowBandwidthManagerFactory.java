/*
 * Supplies LowBandwidthManager through ApplicationModule.provideTracker, which constructs a new
 * manager on every call. Two get() calls therefore give two separate instances, and the null check
 * never fires because a constructor cannot return null.
 */
package com.norbevia.android.di.providers;

import com.norbevia.android.lowbandwidth.LowBandwidthManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LowBandwidthManagerFactory implements Factory<LowBandwidthManager> {
  private final ApplicationModule module;

  public LowBandwidthManagerFactory(ApplicationModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public LowBandwidthManager get() {  
    return Preconditions.checkNotNull(
        module.provideTracker(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LowBandwidthManager> create(ApplicationModule module) {  
    return new LowBandwidthManagerFactory(module);
  }
}
