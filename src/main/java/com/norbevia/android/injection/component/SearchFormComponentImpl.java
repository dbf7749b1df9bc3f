/*
 * Wires the search form activity and five fragment types to objects taken from an app component.
 * initialize() wraps five app component getters in uncached providers and builds one cached
 * SearchFormTracker from the ConfigModule and the tracker provider. It then passes that cached
 * provider to all six members injectors. Because the tracker is cached per component instance, the
 * activity and any fragments injected through the same instance share one SearchFormTracker.
 * Builder.build() requires an app component, and the ConfigModule falls back to a default.
 */
package com.norbevia.android.injection.component;

import com.norbevia.android.omniture.Tracker;
import com.norbevia.android.analytics.ExperimentTracker;
import com.norbevia.android.analytics.SearchFormTracker;
import com.norbevia.android.di.providers.ConfigModule;
import com.norbevia.android.di.providers.SearchFormTrackerFactory;
import com.norbevia.android.lowbandwidth.LowBandwidthManager;
import com.norbevia.android.modules.common.rating.RatingPromptController;
import com.norbevia.android.modules.common.presenter.base.lifecycle.ActivityLifecycleDelegate;
import com.norbevia.android.modules.search.form.autosuggest.presenter.fragment.AutoSuggestListFragment;
import com.norbevia.android.modules.search.form.autosuggest.presenter.fragment.AutoSuggestListFragmentInjector;
import com.norbevia.android.modules.search.form.common.presenter.SearchFormActivity;
import com.norbevia.android.modules.search.form.common.presenter.SearchFormActivityMembersInjector;
import com.norbevia.android.modules.search.form.error.presenter.fragment.DestinationErrorFragment;
import com.norbevia.android.modules.search.form.error.presenter.fragment.DestinationErrorFragmentInjector;
import com.norbevia.android.modules.search.form.error.presenter.fragment.DisambiguationFragment;
import com.norbevia.android.modules.search.form.error.presenter.fragment.DisambiguationFragmentInjector;
import com.norbevia.android.modules.search.form.query.presenter.fragment.SearchQueryFragment;
import com.norbevia.android.modules.search.form.query.presenter.fragment.SearchQueryFragmentInjector;
import com.norbevia.android.modules.search.form.query.presenter.fragment.SearchQueryRoomFragment;
import com.norbevia.android.modules.search.form.query.presenter.fragment.SearchQueryRoomFragmentInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

import static dagger.internal.Preconditions.checkNotNull;

public final class SearchFormComponentImpl implements SearchFormComponent {
  /**
   * This and the four anonymous providers below it query the app component on every get(). None of
   * them keeps what it returns.
   */
  private Provider<ActivityLifecycleDelegate> lifecycleDelegateProvider;
  private Provider<ExperimentTracker> experimentTrackerProvider;
  private Provider<LowBandwidthManager> lowBandwidthManagerProvider;
  private Provider<RatingPromptController> ratingPromptControllerProvider;
  private Provider<Tracker> trackerProvider;
  private Provider<SearchFormTracker> searchFormTrackerProvider;
  private MembersInjector<SearchFormActivity> searchFormActivityInjector;
  private MembersInjector<AutoSuggestListFragment> autoSuggestListFragmentInjector;
  private MembersInjector<SearchQueryFragment> searchQueryFragmentInjector;
  private MembersInjector<SearchQueryRoomFragment> searchQueryRoomFragmentInjector;
  private MembersInjector<DestinationErrorFragment> destinationErrorFragmentInjector;
  private MembersInjector<DisambiguationFragment> disambiguationFragmentInjector;

  private SearchFormComponentImpl(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters. Each provider field must hold its value before the create() call that takes it,
   * because create() gets the reference at that moment. So trackerProvider comes before the
   * tracker factory, and the tracker comes before the injectors.
   */
  private void initialize(final Builder builder) {
    this.lifecycleDelegateProvider = new Factory<ActivityLifecycleDelegate>() {
      private final AppComponent2 component = builder.appComponent;

      @Override
      public ActivityLifecycleDelegate get() {
        // If the app component returns null, checkNotNull throws NullPointerException with this
        // message, so a null is never injected.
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
    this.trackerProvider = new Factory<Tracker>() {
      private final AppComponent2 component = builder.appComponent;

      @Override
      public Tracker get() {
        return checkNotNull(component.getConfiguration(), "Cannot return null from a non-@Nullable component method");
      }
    };
    // DoubleCheck caches the first tracker built. For example, injecting SearchFormActivity and
    // then SearchQueryFragment through this component gives both the same SearchFormTracker
    // object.
    this.searchFormTrackerProvider = DoubleCheck.provider(SearchFormTrackerFactory.create(builder.configModule, trackerProvider));
    // The activity injector takes five providers in this order: lifecycle delegate, experiment
    // tracker, low bandwidth manager, rating prompt controller, and the shared form tracker.
    this.searchFormActivityInjector = SearchFormActivityMembersInjector.create(lifecycleDelegateProvider, experimentTrackerProvider, lowBandwidthManagerProvider, ratingPromptControllerProvider, searchFormTrackerProvider);
    // This and the four fragment injectors below take only the shared tracker provider, so none of
    // them reaches the app component directly.
    this.autoSuggestListFragmentInjector = AutoSuggestListFragmentInjector.create(searchFormTrackerProvider);
    this.searchQueryFragmentInjector = SearchQueryFragmentInjector.create(searchFormTrackerProvider);
    this.searchQueryRoomFragmentInjector = SearchQueryRoomFragmentInjector.create(searchFormTrackerProvider);
    this.destinationErrorFragmentInjector = DestinationErrorFragmentInjector.create(searchFormTrackerProvider);
    this.disambiguationFragmentInjector = DisambiguationFragmentInjector.create(searchFormTrackerProvider);
  }

  @Override
  public void inject(SearchFormActivity activity) {
    // Each inject() only delegates to the matching injector built in initialize(). The component
    // keeps no other state between calls.
    searchFormActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(AutoSuggestListFragment fragment) {
    autoSuggestListFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(SearchQueryFragment fragment) {
    searchQueryFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(SearchQueryRoomFragment fragment) {
    searchQueryRoomFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(DestinationErrorFragment destinationErrorFragment) {
    destinationErrorFragmentInjector.injectMembers(destinationErrorFragment);
  }

  @Override
  public void inject(DisambiguationFragment fragment) {
    disambiguationFragmentInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private ConfigModule configModule;
    private AppComponent2 appComponent;

    private Builder() {
    }

    public SearchFormComponent build() {
      // There is no setter for ConfigModule, so build() always uses this default instance.
      if (configModule == null) {
        this.configModule = new ConfigModule();
      }
      if (appComponent == null) {
        // A missing app component fails here with IllegalStateException naming AppComponent2,
        // before any provider is created.
        throw new IllegalStateException(AppComponent2.class.getCanonicalName() + " must be set");
      }
      return new SearchFormComponentImpl(this);
    }

    public Builder appComponent(AppComponent2 appComponent) {
      // Passing null throws NullPointerException at once, so the field set through this method is
      // never null.
      this.appComponent = checkNotNull(appComponent);
      return this;
    }
  }
}
