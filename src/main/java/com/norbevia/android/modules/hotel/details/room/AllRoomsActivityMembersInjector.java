/*
 * Injects an AllRoomsActivity in two stages. First, the four members it shares with the base
 * activity are handed, each with its provider, to the static helpers of
 * HcomBaseActivity_MembersInjector. Then the activity's own roomsPresenter field is filled from
 * the fifth provider. Callers build the injector with create or the constructor, then call
 * injectMembers once the activity exists; the providers are held for the injector's lifetime and
 * read on each injection.
 */
package com.norbevia.android.modules.hotel.details.room;

import com.norbevia.android.lowbandwidth.LowBandwidthManager;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity_MembersInjector;
import com.norbevia.android.modules.common.presenter.base.lifecycle.ActivityLifecycleDelegate;
import com.norbevia.android.modules.common.rating.RatingPromptController;
import com.norbevia.android.analytics.ExperimentTracker;
import com.norbevia.android.analytics.HotelDetailsTracker;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AllRoomsActivityMembersInjector implements MembersInjector<AllRoomsActivity> {
  private final Provider<ActivityLifecycleDelegate> basePresenterProvider;
  private final Provider<ExperimentTracker> activityNavigatorProvider;
  private final Provider<LowBandwidthManager> lowBandwidthModeProvider;
  private final Provider<RatingPromptController> rateThisAppHelperProvider;
  private final Provider<HotelDetailsTracker> roomsPresenterProvider;

  public AllRoomsActivityMembersInjector(
      Provider<ActivityLifecycleDelegate> basePresenterProvider,
      Provider<ExperimentTracker> activityNavigatorProvider,
      Provider<LowBandwidthManager> lowBandwidthModeProvider,
      Provider<RatingPromptController> rateThisAppHelperProvider,
      Provider<HotelDetailsTracker> roomsPresenterProvider) {  
    // Java assert statements run only when assertions are enabled. Otherwise a null provider is
    // stored as is and only shows up when injectMembers uses it.
    assert basePresenterProvider != null;
    this.basePresenterProvider = basePresenterProvider;
    assert activityNavigatorProvider != null;
    this.activityNavigatorProvider = activityNavigatorProvider;
    assert lowBandwidthModeProvider != null;
    this.lowBandwidthModeProvider = lowBandwidthModeProvider;
    assert rateThisAppHelperProvider != null;
    this.rateThisAppHelperProvider = rateThisAppHelperProvider;
    assert roomsPresenterProvider != null;
    this.roomsPresenterProvider = roomsPresenterProvider;
  }

  public static MembersInjector<AllRoomsActivity> create(
      Provider<ActivityLifecycleDelegate> basePresenterProvider,
      Provider<ExperimentTracker> activityNavigatorProvider,
      Provider<LowBandwidthManager> lowBandwidthModeProvider,
      Provider<RatingPromptController> rateThisAppHelperProvider,
      Provider<HotelDetailsTracker> roomsPresenterProvider) {
    return new AllRoomsActivityMembersInjector(basePresenterProvider, activityNavigatorProvider, lowBandwidthModeProvider, rateThisAppHelperProvider, roomsPresenterProvider);
  }

  @Override
  public void injectMembers(AllRoomsActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The shared base-activity members are set before the subclass field. Each helper receives the
    // provider itself rather than a value, so when the provider is read is up to the helper.
    HcomBaseActivity_MembersInjector.injectLifecycleController(instance, basePresenterProvider);
    HcomBaseActivity_MembersInjector.injectOmnitureReporter(instance, activityNavigatorProvider);
    HcomBaseActivity_MembersInjector.injectLowBandwidthModeProvider(instance, lowBandwidthModeProvider);
    HcomBaseActivity_MembersInjector.injectRateThisAppHelper(instance, rateThisAppHelperProvider);
    // The provider is asked for a value on every injection. Whether repeated calls return one
    // shared object depends on how the provider is bound.
    instance.roomsPresenter = roomsPresenterProvider.get();
  }
}
