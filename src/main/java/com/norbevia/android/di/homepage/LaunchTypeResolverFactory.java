/*
 * Creates a LaunchTypeResolver on each get() by fetching the activity from activityProvider and
 * letting HomePageModule build the resolver from that activity's intent as it stands at that
 * moment.
 */
package com.norbevia.android.di.homepage;

import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.common.presenter.homepage.launch.LaunchTypeResolver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LaunchTypeResolverFactory implements Factory<LaunchTypeResolver> {
  private final HomePageModule module;

  private final Provider<HcomBaseActivity> activityProvider;

  public LaunchTypeResolverFactory(HomePageModule module, Provider<HcomBaseActivity> activityProvider) {
    assert module != null;
    this.module = module;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public LaunchTypeResolver get() {
    // The activity is fetched here rather than in the constructor, so if the provider returns a
    // different activity, later results use that activity's intent.
    return Preconditions.checkNotNull(module.provideIntentPresenter(activityProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LaunchTypeResolver> create(HomePageModule module, Provider<HcomBaseActivity> activityProvider) {    
    return new LaunchTypeResolverFactory(module, activityProvider);
  }
}
