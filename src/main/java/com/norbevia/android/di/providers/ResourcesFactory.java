/*
 * Serves Resources by asking ApplicationModule for its Application's getResources() on every
 * get(). The value is looked up each time, not stored here, and a null result throws
 * NullPointerException.
 */
package com.norbevia.android.di.providers;

import android.content.res.Resources;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ResourcesFactory implements Factory<Resources> {
  private final ApplicationModule module;

  public ResourcesFactory(ApplicationModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public Resources get() {  
    return Preconditions.checkNotNull(
        module.provideResources(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Resources> create(ApplicationModule module) {  
    return new ResourcesFactory(module);
  }
}
