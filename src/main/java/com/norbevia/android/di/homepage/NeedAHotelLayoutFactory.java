/*
 * Exposes the need-a-hotel layout resource id as an Integer by delegating to
 * NeedAHotelLayoutProvider on each get().
 */
package com.norbevia.android.di.homepage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NeedAHotelLayoutFactory implements Factory<Integer> {
  private final NeedAHotelLayoutProvider module;

  public NeedAHotelLayoutFactory(NeedAHotelLayoutProvider module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Integer get() {
    // provideLayoutId returns a primitive int, and autoboxing never yields null, so this null
    // check cannot fail.
    return Preconditions.checkNotNull(module.provideLayoutId(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Integer> create(NeedAHotelLayoutProvider module) {    
    return new NeedAHotelLayoutFactory(module);
  }
}
