/*
 * Builds the object graph for the hotel review list screens from an app component passed to its
 * Builder. initialize() wraps three app component getters in providers and combines them with a
 * SettingsModule through HotelDetailsTrackerFactory into one cached HotelDetailsTracker. That
 * tracker is then handed to the internal reviews injector. inject() fills a fragment's fields from
 * this graph, and the TripAdvisor list fragment receives nothing.
 */
package com.norbevia.android.injection.component;

import com.norbevia.android.omniture.Tracker;
import com.norbevia.android.analytics.GallerySwipeState;
import com.norbevia.android.analytics.HotelDetailsTracker;
import com.norbevia.android.di.settings.HotelDetailsTrackerFactory;
import com.norbevia.android.di.settings.SettingsModule;
import com.norbevia.android.modules.hotel.details.card.guestreview.tabs.internalreviews.InternalReviewsListFragment;
import com.norbevia.android.modules.hotel.details.card.guestreview.tabs.internalreviews.InternalReviewsListFragmentMembersInjector;
import com.norbevia.android.modules.hotel.details.card.guestreview.tabs.tripadvisorreviews.TripAdvisorReviewsListFragment;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import java.util.Map;

import static dagger.internal.Preconditions.checkNotNull;

public final class ReviewsComponentImpl implements HotelReviewsComponent {
  private Provider<Tracker> sessionProvider;
  private Provider<Map<String, Boolean>> flagsProvider;
  private Provider<GallerySwipeState> searchConfigProvider;
  /**
   * Wrapped in DoubleCheck, so the first get() builds the tracker and every later get() on this
   * component instance returns that same tracker. A second component instance builds its own.
   */
  private Provider<HotelDetailsTracker> reviewsDependencyProvider;
  private MembersInjector<InternalReviewsListFragment> reviewsListInjector;

  private ReviewsComponentImpl(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each provider field must be assigned before the create() call that takes it, because create()
   * receives the field's value at that moment. If the order were reversed, null would be passed
   * in.
   */
  private void initialize(final Builder builder) {
    this.sessionProvider = new Factory<Tracker>() {
      private final AppComponent2 component = builder.appComponent;

      @Override
      public Tracker get() {
        // Nothing is cached here: each get() calls the app component again. A null result throws
        // NullPointerException with this message instead of being injected.
        return checkNotNull(component.getConfiguration(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.flagsProvider = new Factory<Map<String, Boolean>>() {
      private final AppComponent2 component = builder.appComponent;

      @Override
      public Map<String, Boolean> get() {
        return checkNotNull(component.getFeatureFlags(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.searchConfigProvider = new Factory<GallerySwipeState>() {
      private final AppComponent2 component = builder.appComponent;

      @Override
      public GallerySwipeState get() {
        return checkNotNull(component.getPreferencesStore(), "Cannot return null from a non-@Nullable component method");
      }
    };
    // The three provider fields above are already set when this runs, and the module comes from
    // the builder, where build() guarantees it is non-null.
    this.reviewsDependencyProvider = DoubleCheck.provider(HotelDetailsTrackerFactory.create(builder.settingsModule, sessionProvider, flagsProvider, searchConfigProvider));
    this.reviewsListInjector = InternalReviewsListFragmentMembersInjector.create(reviewsDependencyProvider);
  }

  @Override
  public void inject(InternalReviewsListFragment fragment) {
    reviewsListInjector.injectMembers(fragment);
  }

  @Override
  public void inject(TripAdvisorReviewsListFragment fragment) {
    // noOp() sets nothing, so every field of the fragment stays as it was when this returns.
    MembersInjectors.<TripAdvisorReviewsListFragment>noOp().injectMembers(fragment);
  }

  public static final class Builder {
    private SettingsModule settingsModule;
    private AppComponent2 appComponent;

    private Builder() {
    }

    public HotelReviewsComponent build() {
      // The builder has no setter for SettingsModule, so this default instance is the one always
      // used.
      if (settingsModule == null) {
        this.settingsModule = new SettingsModule();
      }
      if (appComponent == null) {
        // An unset app component fails here, before any provider exists. Calling
        // appComponent(null) fails earlier, inside checkNotNull.
        throw new IllegalStateException(AppComponent2.class.getCanonicalName() + " must be set");
      }
      return new ReviewsComponentImpl(this);
    }

    public Builder appComponent(AppComponent2 appComponent) {
      this.appComponent = checkNotNull(appComponent);
      return this;
    }
  }
}
