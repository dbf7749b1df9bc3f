/*
 * Supplies the secret-price section's layout id as an Integer via Dagger's Factory, reading
 * SecretPriceModule.getLayoutId on every get.
 */
package com.norbevia.android.di.homepage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SecretPriceLayoutFactory implements Factory {
  private final SecretPriceModule module;

  @Override
  public Object get() {
    return provide();
  }

  public SecretPriceLayoutFactory(SecretPriceModule module) {
    assert module != null;
    this.module = module;
  }

  public Integer provide() {
    // The boxed value cannot be null, so the check always passes and returns the module's id.
    return Preconditions.checkNotNull(Integer.valueOf(module.getLayoutId()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Integer> create(SecretPriceModule module) {
    return new SecretPriceLayoutFactory(module);
  }
}
