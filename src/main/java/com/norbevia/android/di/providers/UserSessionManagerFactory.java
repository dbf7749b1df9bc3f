/*
 * Serves UserSessionManager from ApplicationModule.provideStorage, which returns
 * UserSessionManager.getInstance() rather than building one. Every get() repeats that lookup, and
 * a null singleton throws NullPointerException with the message below.
 */
package com.norbevia.android.di.providers;

import com.norbevia.android.storage.UserSessionManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserSessionManagerFactory implements Factory<UserSessionManager> {
  private final ApplicationModule module;

  public UserSessionManagerFactory(ApplicationModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public UserSessionManager get() {  
    return Preconditions.checkNotNull(
        module.provideStorage(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserSessionManager> create(ApplicationModule module) {  
    return new UserSessionManagerFactory(module);
  }
}
