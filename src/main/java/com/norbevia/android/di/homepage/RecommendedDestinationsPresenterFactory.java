/*
 * Supplies a RecommendedDestinationsPresenter via Dagger's Factory. It keeps the module and five
 * providers. Each get resolves the activity, geolocation SpiceManager, general SpiceManager,
 * Refreshable and callback in that order and passes them to
 * RecommendedDestinationsModule.createPresenter. That method builds a new presenter per call. The
 * Refreshable and callback are whatever their providers return, not read from the module's
 * getters.
 */
package com.norbevia.android.di.homepage;

import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.homepage.modules.common.callback.Refreshable;
import com.norbevia.android.modules.homepage.modules.recommendeddestinations.presenter.callback.RecommendedDestinationsCallback;
import com.norbevia.android.modules.homepage.modules.recommendeddestinations.presenter.loader.RecommendedDestinationsPresenter;
import com.octo.android.robospice.SpiceManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class RecommendedDestinationsPresenterFactory implements Factory {
  private final RecommendedDestinationsModule module;
  private final Provider<HcomBaseActivity> activity;
  /**
   * These two providers have the same SpiceManager type, so only position distinguishes them; the
   * constructor, create and provide all keep geolocation before the general manager.
   */
  private final Provider<SpiceManager> geolocationSpiceManager;
  private final Provider<SpiceManager> spiceManager;
  /**
   * Injected separately rather than taken from the module, so the presenter's display module and
   * callback may differ from the module's fragment if they are bound differently.
   */
  private final Provider<Refreshable> displayModule;
  private final Provider<RecommendedDestinationsCallback> callback;

  @Override
  public Object get() {
    return provide();
  }

  public RecommendedDestinationsPresenterFactory(RecommendedDestinationsModule module,
                                                 Provider<HcomBaseActivity> activity,
                                                 Provider<SpiceManager> geolocationSpiceManager,
                                                 Provider<SpiceManager> spiceManager,
                                                 Provider<Refreshable> displayModule,
                                                 Provider<RecommendedDestinationsCallback> callback) {
    // Asserts act only with assertions enabled; with them off, a null argument is stored and fails
    // with NullPointerException on the first provide.
    assert module != null;
    this.module = module;
    assert activity != null;
    this.activity = activity;
    assert geolocationSpiceManager != null;
    this.geolocationSpiceManager = geolocationSpiceManager;
    assert spiceManager != null;
    this.spiceManager = spiceManager;
    assert displayModule != null;
    this.displayModule = displayModule;
    assert callback != null;
    this.callback = callback;
  }

  public RecommendedDestinationsPresenter provide() {
    // Each call yields a new presenter because createPresenter uses new, so the null check passes
    // and repeated get calls never share a presenter.
    return Preconditions.checkNotNull(module.createPresenter(activity.get(), geolocationSpiceManager.get(), spiceManager.get(), displayModule.get(), callback.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RecommendedDestinationsPresenter> create(RecommendedDestinationsModule module,
                                                                 Provider<HcomBaseActivity> activity,
                                                                 Provider<SpiceManager> geolocationSpiceManager,
                                                                 Provider<SpiceManager> spiceManager,
                                                                 Provider<Refreshable> displayModule,
                                                                 Provider<RecommendedDestinationsCallback> callback) {
    return new RecommendedDestinationsPresenterFactory(module, activity, geolocationSpiceManager, spiceManager, displayModule, callback);
  }
}
