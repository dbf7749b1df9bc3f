/*
 * Has the same shape as StorageFlagAFactory but routes through isSecondStorageReady, so each get()
 * returns the UserSessionManager's isWrEnabled answer for the provided Context. Both inputs are
 * pulled from their providers every time, and no result is kept between calls.
 */
package com.norbevia.android.di.providers;

import android.content.Context;
import com.norbevia.android.storage.UserSessionManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class StorageFlagBFactory implements Factory<Boolean> {
  private final StorageHelper module;
  private final Provider<Context> contextProvider;
  private final Provider<UserSessionManager> storageProvider;

  public StorageFlagBFactory(
      StorageHelper module,
      Provider<Context> contextProvider,
      Provider<UserSessionManager> storageProvider) {  
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert storageProvider != null;
    this.storageProvider = storageProvider;
  }

  @Override
  public Boolean get() {  
    // The Context is fetched before the UserSessionManager; the boolean result is autoboxed, so
    // the null check never fails.
    return Preconditions.checkNotNull(
        module.isSecondStorageReady(contextProvider.get(), storageProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Boolean> create(
      StorageHelper module,
      Provider<Context> contextProvider,
      Provider<UserSessionManager> storageProvider) {  
    return new StorageFlagBFactory(module, contextProvider, storageProvider);
  }
}
