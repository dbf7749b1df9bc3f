/*
 * Turns StorageHelper.isFirstStorageReady into a Boolean binding. Each get() takes the Context and
 * UserSessionManager from providers and returns whether the manager reports a stored user for that
 * context. Nothing is cached, so the check reruns on every call.
 */
package com.norbevia.android.di.providers;

import android.content.Context;
import com.norbevia.android.storage.UserSessionManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class StorageFlagAFactory implements Factory<Boolean> {
  private final StorageHelper module;
  private final Provider<Context> contextProvider;
  private final Provider<UserSessionManager> storageProvider;

  public StorageFlagAFactory(
      StorageHelper module,
      Provider<Context> contextProvider,
      Provider<UserSessionManager> storageProvider) {  
    // These asserts are skipped unless assertions are enabled.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert storageProvider != null;
    this.storageProvider = storageProvider;
  }

  @Override
  public Boolean get() {  
    // The primitive boolean is autoboxed, so Preconditions.checkNotNull cannot throw here.
    return Preconditions.checkNotNull(
        module.isFirstStorageReady(contextProvider.get(), storageProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Boolean> create(
      StorageHelper module,
      Provider<Context> contextProvider,
      Provider<UserSessionManager> storageProvider) {  
    return new StorageFlagAFactory(module, contextProvider, storageProvider);
  }
}
