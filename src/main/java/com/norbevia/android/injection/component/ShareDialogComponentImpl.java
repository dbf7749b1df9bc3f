/*
 * Provides the share dialog fragment with a cached HotelDetailsTracker, an uncached
 * LowBandwidthManager and a cached MapPresenter. initialize() wraps app component getters in
 * providers and feeds three of them, with a default SettingsModule, into
 * HotelDetailsTrackerFactory. It then passes the tracker provider, with a TripsAnalyticsModule, to
 * SessionProvider.create(). The tracker provider is therefore shared by both cached objects.
 * inject() hands the fragment to the single members injector built from them.
 */
package com.norbevia.android.injection.component;

import com.norbevia.android.omniture.Tracker;
import com.norbevia.android.analytics.GallerySwipeState;
import com.norbevia.android.analytics.HotelDetailsTracker;
import com.norbevia.android.analytics.MapPresenter;
import com.norbevia.android.di.settings.HotelDetailsTrackerFactory;
import com.norbevia.android.di.settings.SettingsModule;
import com.norbevia.android.di.providers.SessionProvider;
import com.norbevia.android.di.providers.TripsAnalyticsModule;
import com.norbevia.android.lowbandwidth.LowBandwidthManager;
import com.norbevia.android.modules.common.share.dialog.presenter.ShareDialogFragment;
import com.norbevia.android.modules.common.share.dialog.presenter.ShareDialogFragmentMembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

import java.util.Map;

import static dagger.internal.Preconditions.checkNotNull;

public final class ShareDialogComponentImpl implements ShareComponent {
  /**
   * Read by two factories, the hotel details tracker and the map presenter, so it must be set
   * before both.
   */
  private Provider<Tracker> trackerProvider;
  private Provider<Map<String, Boolean>> featureFlagsProvider;
  private Provider<GallerySwipeState> gallerySwipeStateProvider;
  private Provider<HotelDetailsTracker> hotelDetailsTrackerProvider;
  private Provider<LowBandwidthManager> lowBandwidthManagerProvider;
  private Provider<MapPresenter> mapPresenterProvider;
  private MembersInjector<ShareDialogFragment> shareDialogFragmentInjector;

  private ShareDialogComponentImpl(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // The three providers below must be assigned before the HotelDetailsTrackerFactory call, which reads them
    // when it is created.
    this.trackerProvider = new Factory<Tracker>() {
      private final AppComponent2 component = builder.appComponent;

      @Override
      public Tracker get() {
        return checkNotNull(component.getConfiguration(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.featureFlagsProvider = new Factory<Map<String, Boolean>>() {
      private final AppComponent2 component = builder.appComponent;

      @Override
      public Map<String, Boolean> get() {
        return checkNotNull(component.getFeatureFlags(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.gallerySwipeStateProvider = new Factory<GallerySwipeState>() {
      private final AppComponent2 component = builder.appComponent;

      @Override
      public GallerySwipeState get() {
        return checkNotNull(component.getPreferencesStore(), "Cannot return null from a non-@Nullable component method");
      }
    };
    // DoubleCheck keeps the first tracker built, so repeated inject() calls on one component
    // instance give each fragment the same HotelDetailsTracker.
    this.hotelDetailsTrackerProvider = DoubleCheck.provider(HotelDetailsTrackerFactory.create(builder.settingsModule, trackerProvider, featureFlagsProvider, gallerySwipeStateProvider));
    // Assigned after the tracker factory, which does not take it. It only has to exist before the
    // injector is created at the end of this method.
    this.lowBandwidthManagerProvider = new Factory<LowBandwidthManager>() {
      private final AppComponent2 component = builder.appComponent;

      @Override
      public LowBandwidthManager get() {
        return checkNotNull(component.getFormatter(), "Cannot return null from a non-@Nullable component method");
      }
    };
    // Depends only on trackerProvider and the builder's module. The presenter is cached per
    // component, like the tracker.
    this.mapPresenterProvider = DoubleCheck.provider(SessionProvider.create(builder.shareModule, trackerProvider));
    // Argument order fixes which provider fills which slot: tracker, then bandwidth manager, then
    // presenter.
    this.shareDialogFragmentInjector = ShareDialogFragmentMembersInjector.create(hotelDetailsTrackerProvider, lowBandwidthManagerProvider, mapPresenterProvider);
  }

  @Override
  public void inject(ShareDialogFragment shareDialogFragment) {
    // Forwards to the single injector, so every fragment injected here draws from the same two
    // cached objects.
    shareDialogFragmentInjector.injectMembers(shareDialogFragment);
  }

  public static final class Builder {
    private SettingsModule settingsModule;
    private TripsAnalyticsModule shareModule;
    private AppComponent2 appComponent;

    private Builder() {
    }

    /**
     * There are no setters for SettingsModule or TripsAnalyticsModule, so default instances are always
     * created. Only the app component must be supplied.
     */
    public ShareComponent build() {
      if (settingsModule == null) {
        this.settingsModule = new SettingsModule();
      }
      if (shareModule == null) {
        this.shareModule = new TripsAnalyticsModule();
      }
      if (appComponent == null) {
        // The app component is the only required input. If it is missing, IllegalStateException is
        // thrown after the two default modules have been created.
        throw new IllegalStateException(AppComponent2.class.getCanonicalName() + " must be set");
      }
      return new ShareDialogComponentImpl(this);
    }

    public Builder appComponent(AppComponent2 appComponent) {
      this.appComponent = checkNotNull(appComponent);
      return this;
    }
  }
}
