/*
 * Supplies the recent-hotels RecentHotelsPagerAdapter via Dagger's Factory. Construction only
 * stores the module and three providers; each get then resolves the activity, resources and
 * tracker in that order and passes them to RecentHotelsModule.provideRecentHotelsPresenter.
 */
package com.norbevia.android.di.homepage;

import android.content.res.Resources;

import com.norbevia.android.analytics.HomepageTracker;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.homepage.modules.recenthotels.presenter.adapter.RecentHotelsPagerAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class RecentHotelsPresenterFactory implements Factory {
  private final RecentHotelsModule module;
  /**
   * All three providers are dereferenced per call, so each provide uses whatever they return at
   * that moment.
   */
  private final Provider<HcomBaseActivity> activity;
  private final Provider<Resources> resources;
  private final Provider<HomepageTracker> tracker;

  @Override
  public Object get() {
    return provide();
  }

  public RecentHotelsPresenterFactory(RecentHotelsModule module,
                                      Provider<HcomBaseActivity> activity,
                                      Provider<Resources> resources,
                                      Provider<HomepageTracker> tracker) {
    // These asserts run only with assertions enabled; without them, null arguments are stored and
    // fail as NullPointerException on the first provide.
    assert module != null;
    this.module = module;
    assert activity != null;
    this.activity = activity;
    assert resources != null;
    this.resources = resources;
    assert tracker != null;
    this.tracker = tracker;
  }

  public RecentHotelsPagerAdapter provide() {
    // A null result from the module method raises NullPointerException carrying this message.
    return Preconditions.checkNotNull(module.provideRecentHotelsPresenter(activity.get(), resources.get(), tracker.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RecentHotelsPagerAdapter> create(RecentHotelsModule module,
                                                         Provider<HcomBaseActivity> activity,
                                                         Provider<Resources> resources,
                                                         Provider<HomepageTracker> tracker) {
    return new RecentHotelsPresenterFactory(module, activity, resources, tracker);
  }
}
