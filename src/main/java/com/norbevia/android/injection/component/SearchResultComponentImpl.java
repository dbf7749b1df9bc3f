/*
 * Assembles the dependency graph for the search result activity and four fragment types from an
 * app component plus a required SearchResultModule. initialize() turns app component getters into
 * uncached providers, then layers cached objects on top of them. These are SearchParams built from
 * context and currency preferences, a SearchFormController built from the tracker and those
 * params, an AnalyticsHelper, a HotelDetailsTracker, and a toolbar helper built from the
 * controller. The activity and fragments injected through one component instance therefore see the
 * same controller and analytics helper. inject() only forwards to the matching injector.
 */
package com.norbevia.android.injection.component;

import android.content.Context;

import com.norbevia.android.omniture.Tracker;
import com.norbevia.android.analytics.AnalyticsHelper;
import com.norbevia.android.analytics.ExperimentTracker;
import com.norbevia.android.analytics.GallerySwipeState;
import com.norbevia.android.analytics.HotelDetailsTracker;
import com.norbevia.android.search.themefilter.SearchFormController;
import com.norbevia.android.search.themefilter.SearchParams;
import com.norbevia.android.di.providers.AnalyticsModule;
import com.norbevia.android.di.providers.AnalyticsHelperFactory;
import com.norbevia.android.di.providers.SearchParamsFactory;
import com.norbevia.android.di.providers.SearchResultToolbarHelperFactory;
import com.norbevia.android.di.providers.SearchResultModule;
import com.norbevia.android.di.providers.SearchFormControllerFactory;
import com.norbevia.android.di.settings.HotelDetailsTrackerFactory;
import com.norbevia.android.di.settings.SettingsModule;
import com.norbevia.android.lowbandwidth.LowBandwidthManager;
import com.norbevia.android.modules.common.rating.RatingPromptController;
import com.norbevia.android.modules.common.presenter.base.lifecycle.ActivityLifecycleDelegate;
import com.norbevia.android.modules.currency.format.CurrencyPreferences;
import com.norbevia.android.modules.search.result.presenter.SearchResultActivity;
import com.norbevia.android.modules.search.result.presenter.SearchResultActivityMembersInjector;
import com.norbevia.android.modules.search.result.presenter.common.fragment.BaseSearchResultFragment;
import com.norbevia.android.modules.search.result.presenter.common.fragment.BaseSearchResultFragmentInjector;
import com.norbevia.android.modules.search.result.presenter.helper.SearchResultToolbarHelper;
import com.norbevia.android.modules.search.result.presenter.list.fragment.SearchResultTabFragment;
import com.norbevia.android.modules.search.result.presenter.list.fragment.SearchResultTabFragmentMembersInjector;
import com.norbevia.android.modules.search.result.presenter.list.fragment.TripPlannerListFragment;
import com.norbevia.android.modules.search.result.presenter.list.fragment.TripPlannerListFragmentMembersInjector;
import com.norbevia.android.modules.search.result.presenter.map.common.fragment.BaseSearchResultMapFragment;
import com.norbevia.android.modules.search.result.presenter.map.common.fragment.BaseSearchResultMapFragmentMembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

import java.util.Map;

import static dagger.internal.Preconditions.checkNotNull;

public final class SearchResultComponentImpl implements SearchResultComponent {
  /**
   * Feeds three cached factories: form controller, analytics helper and hotel details tracker.
   * Each get() calls the app component anew.
   */
  private Provider<Tracker> trackerProvider;
  private Provider<Context> contextProvider;
  private Provider<CurrencyPreferences> currencyPreferencesProvider;
  /**
   * Cached: the first get() builds the params from the context and currency preferences providers,
   * and later calls return that same instance.
   */
  private Provider<SearchParams> searchParamsProvider;
  private Provider<SearchFormController> searchFormControllerProvider;
  private Provider<AnalyticsHelper> analyticsHelperProvider;
  private Provider<GallerySwipeState> gallerySwipeStateProvider;
  private MembersInjector<SearchResultTabFragment> searchResultTabFragmentInjector;
  private Provider<Map<String, Boolean>> featureFlagsProvider;
  private Provider<HotelDetailsTracker> hotelDetailsTrackerProvider;
  private MembersInjector<BaseSearchResultMapFragment> baseSearchResultMapFragmentInjector;
  private Provider<ActivityLifecycleDelegate> lifecycleDelegateProvider;
  private Provider<ExperimentTracker> experimentTrackerProvider;
  private Provider<LowBandwidthManager> lowBandwidthManagerProvider;
  private Provider<RatingPromptController> ratingPromptControllerProvider;
  private Provider<SearchResultToolbarHelper> searchResultToolbarHelperProvider;
  private MembersInjector<SearchResultActivity> searchResultActivityInjector;
  private MembersInjector<BaseSearchResultFragment> baseSearchResultFragmentInjector;
  private MembersInjector<TripPlannerListFragment> tripPlannerListFragmentInjector;

  private SearchResultComponentImpl(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Providers are assigned in dependency order because each create() call receives the field
   * values current at that point. The three app component providers come first, then the params,
   * then the controller that needs them.
   */
  private void initialize(final Builder builder) {
    this.trackerProvider = new Factory<Tracker>() {
      private final AppComponent2 component = builder.appComponent;

      @Override
      public Tracker get() {
        return checkNotNull(component.getConfiguration(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.contextProvider = new Factory<Context>() {
      private final AppComponent2 component = builder.appComponent;

      @Override
      public Context get() {
        return checkNotNull(component.getContext(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.currencyPreferencesProvider = new Factory<CurrencyPreferences>() {
      private final AppComponent2 component = builder.appComponent;

      @Override
      public CurrencyPreferences get() {
        return checkNotNull(component.getCurrencyManager(), "Cannot return null from a non-@Nullable component method");
      }
    };
    // The factory receives builder.searchModule, which build() has already checked is non-null.
    this.searchParamsProvider = DoubleCheck.provider(SearchParamsFactory.create(builder.searchModule, contextProvider, currencyPreferencesProvider));
    // The controller depends on the cached params, so the controller and everything built from it
    // share one SearchParams object per component.
    this.searchFormControllerProvider = DoubleCheck.provider(SearchFormControllerFactory.create(builder.searchModule, trackerProvider, searchParamsProvider));
    // This cached helper reaches five injectors: tab, map, activity, base fragment and trip
    // planner.
    this.analyticsHelperProvider = DoubleCheck.provider(AnalyticsHelperFactory.create(builder.analyticsModule, trackerProvider));
    // This provider must be assigned before both the tab fragment injector and the HotelDetailsTrackerFactory
    // call, which read it. A single provider serves both.
    this.gallerySwipeStateProvider = new Factory<GallerySwipeState>() {
      private final AppComponent2 component = builder.appComponent;

      @Override
      public GallerySwipeState get() {
        return checkNotNull(component.getPreferencesStore(), "Cannot return null from a non-@Nullable component method");
      }
    };
    // Tab fragments get the shared controller, the shared analytics helper and an uncached
    // GallerySwipeState fetched on each request.
    this.searchResultTabFragmentInjector = SearchResultTabFragmentMembersInjector.create(searchFormControllerProvider, analyticsHelperProvider, gallerySwipeStateProvider);
    this.featureFlagsProvider = new Factory<Map<String, Boolean>>() {
      private final AppComponent2 component = builder.appComponent;

      @Override
      public Map<String, Boolean> get() {
        return checkNotNull(component.getFeatureFlags(), "Cannot return null from a non-@Nullable component method");
      }
    };
    // Needs the tracker, feature flags and gallery swipe providers assigned first. The resulting
    // tracker is cached and shared by the map and trip planner injectors.
    this.hotelDetailsTrackerProvider = DoubleCheck.provider(HotelDetailsTrackerFactory.create(builder.settingsModule, trackerProvider, featureFlagsProvider, gallerySwipeStateProvider));
    // Map fragments receive the same controller and analytics helper as tab fragments, plus the
    // cached hotel details tracker.
    this.baseSearchResultMapFragmentInjector = BaseSearchResultMapFragmentMembersInjector.create(searchFormControllerProvider, analyticsHelperProvider, hotelDetailsTrackerProvider);
    this.lifecycleDelegateProvider = new Factory<ActivityLifecycleDelegate>() {
      private final AppComponent2 component = builder.appComponent;

      @Override
      public ActivityLifecycleDelegate get() {
        return checkNotNull(component.getBasePresenter(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.experimentTrackerProvider = new Factory<ExperimentTracker>() {
      private final AppComponent2 component = builder.appComponent;

      @Override
      public ExperimentTracker get() {
        return checkNotNull(component.getPreferenceStore(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.lowBandwidthManagerProvider = new Factory<LowBandwidthManager>() {
      private final AppComponent2 component = builder.appComponent;

      @Override
      public LowBandwidthManager get() {
        return checkNotNull(component.getFormatter(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.ratingPromptControllerProvider = new Factory<RatingPromptController>() {
      private final AppComponent2 component = builder.appComponent;

      @Override
      public RatingPromptController get() {
        return checkNotNull(component.getSessionManager(), "Cannot return null from a non-@Nullable component method");
      }
    };
    // The toolbar helper is built from the cached controller, so it works on the same controller
    // object the tab and map fragments receive.
    this.searchResultToolbarHelperProvider = DoubleCheck.provider(SearchResultToolbarHelperFactory.create(builder.searchModule, searchFormControllerProvider));
    // Six providers go in this order: the four uncached app component sources, then the shared
    // analytics helper and toolbar helper.
    this.searchResultActivityInjector = SearchResultActivityMembersInjector.create(lifecycleDelegateProvider, experimentTrackerProvider, lowBandwidthManagerProvider, ratingPromptControllerProvider, analyticsHelperProvider, searchResultToolbarHelperProvider);
    // The base fragment receives only the analytics helper.
    this.baseSearchResultFragmentInjector = BaseSearchResultFragmentInjector.create(analyticsHelperProvider);
    // Trip planner fragments share the analytics helper and hotel details tracker with the map
    // fragments.
    this.tripPlannerListFragmentInjector = TripPlannerListFragmentMembersInjector.create(analyticsHelperProvider, hotelDetailsTrackerProvider);
  }

  @Override
  public void inject(SearchResultTabFragment fragment) {
    // This and the four inject() methods below forward to the injector built for that type. The
    // component adds no logic of its own.
    searchResultTabFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(BaseSearchResultMapFragment fragment) {
    baseSearchResultMapFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(SearchResultActivity searchResultActivity) {
    searchResultActivityInjector.injectMembers(searchResultActivity);
  }

  @Override
  public void inject(BaseSearchResultFragment fragment) {
    baseSearchResultFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(TripPlannerListFragment fragment) {
    tripPlannerListFragmentInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private SearchResultModule searchModule;
    private AnalyticsModule analyticsModule;
    private SettingsModule settingsModule;
    private AppComponent2 appComponent;

    private Builder() {
    }

    /**
     * SearchResultModule is checked first and has no default, so it must always be passed through
     * searchModule(). AnalyticsModule and SettingsModule have no setters and are always default
     * instances. A missing search module or app component throws IllegalStateException.
     */
    public SearchResultComponent build() {
      // Because this check comes first, a builder missing both the search module and the app
      // component reports SearchResultModule rather than AppComponent2.
      if (searchModule == null) {
        throw new IllegalStateException(SearchResultModule.class.getCanonicalName() + " must be set");
      }
      if (analyticsModule == null) {
        this.analyticsModule = new AnalyticsModule();
      }
      if (settingsModule == null) {
        this.settingsModule = new SettingsModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent2.class.getCanonicalName() + " must be set");
      }
      return new SearchResultComponentImpl(this);
    }

    public Builder searchModule(SearchResultModule searchModule) {
      // Passing null throws NullPointerException at once, so a module set through this method is
      // never null at build().
      this.searchModule = checkNotNull(searchModule);
      return this;
    }

    public Builder appComponent(AppComponent2 appComponent) {
      this.appComponent = checkNotNull(appComponent);
      return this;
    }
  }
}
