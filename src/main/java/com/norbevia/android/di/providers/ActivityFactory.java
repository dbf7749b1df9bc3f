/*
 * Supplies the host activity by asking the held ActivityModule for it on each get() call, and
 * throws a NullPointerException instead of returning null.
 */
package com.norbevia.android.di.providers;

import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityFactory implements Factory<HcomBaseActivity> {
  private final ActivityModule appModule;

  public ActivityFactory(ActivityModule appModule) {
    // The assert runs only when assertions are enabled, so otherwise a null module is stored and
    // fails later in get().
    assert appModule != null;
    this.appModule = appModule;
  }

  @Override
  public HcomBaseActivity get() {  
    return Preconditions.checkNotNull(
        appModule.getHostActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HcomBaseActivity> create(ActivityModule appModule) {  
    return new ActivityFactory(appModule);
  }
}
