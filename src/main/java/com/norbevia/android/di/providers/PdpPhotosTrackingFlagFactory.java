/*
 * Exposes TrackingHelper.isPdpPhotosTrackingOn as a Boolean binding. The primitive result is
 * autoboxed, so checkNotNull never throws, and each get() re-evaluates the experiment rather than
 * caching the flag.
 */
package com.norbevia.android.di.providers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PdpPhotosTrackingFlagFactory implements Factory<Boolean> {
  private final TrackingHelper module;

  public PdpPhotosTrackingFlagFactory(TrackingHelper module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public Boolean get() {  
    return Preconditions.checkNotNull(
        module.isPdpPhotosTrackingOn(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Boolean> create(TrackingHelper module) {  
    return new PdpPhotosTrackingFlagFactory(module);
  }
}
