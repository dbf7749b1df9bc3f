/*
 * Fills the injectable fields of TabletHotelDetailsHotelErrorActivity from five providers given at
 * construction. injectMembers passes four of the providers to static helpers of
 * HcomBaseActivity_MembersInjector, which set the base-class fields, then sets the activity's own
 * tracker field from the fifth. The base-class mapping is by position. presenterProvider feeds the
 * lifecycle controller, analyticsProvider the Omniture reporter, dataSourceProvider the
 * low-bandwidth mode provider and localeProvider the rate-this-app helper.
 */
package com.norbevia.android.modules.tablet.hotel.details.presenter;

import dagger.MembersInjector;

import com.norbevia.android.analytics.ExperimentTracker;
import com.norbevia.android.analytics.HotelDetailsTracker;
import com.norbevia.android.lowbandwidth.LowBandwidthManager;
import com.norbevia.android.modules.common.rating.RatingPromptController;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity_MembersInjector;
import com.norbevia.android.modules.common.presenter.base.lifecycle.ActivityLifecycleDelegate;
import javax.inject.Provider;

public final class TabletHotelDetailsHotelErrorActivityMembersInjector implements MembersInjector<TabletHotelDetailsHotelErrorActivity> {
    private final Provider<ActivityLifecycleDelegate> presenterProvider;
    private final Provider<ExperimentTracker> analyticsProvider;
    private final Provider<LowBandwidthManager> dataSourceProvider;
    private final Provider<RatingPromptController> localeProvider;
    private final Provider<HotelDetailsTracker> trackerProvider;

    public TabletHotelDetailsHotelErrorActivityMembersInjector(
            Provider<ActivityLifecycleDelegate> presenterProvider,
            Provider<ExperimentTracker> analyticsProvider,
            Provider<LowBandwidthManager> dataSourceProvider,
            Provider<RatingPromptController> localeProvider,
            Provider<HotelDetailsTracker> trackerProvider) {
        // These asserts run only when the JVM has assertions enabled. Otherwise a null provider is
        // stored without any check.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert analyticsProvider != null;
        this.analyticsProvider = analyticsProvider;
        assert dataSourceProvider != null;
        this.dataSourceProvider = dataSourceProvider;
        assert localeProvider != null;
        this.localeProvider = localeProvider;
        assert trackerProvider != null;
        this.trackerProvider = trackerProvider;
    }

    /**
     * Static entry point equivalent to the constructor, typed as MembersInjector.
     */
    public static MembersInjector<TabletHotelDetailsHotelErrorActivity> create(Provider<ActivityLifecycleDelegate> presenterProvider,
            Provider<ExperimentTracker> analyticsProvider,
            Provider<LowBandwidthManager> dataSourceProvider,
            Provider<RatingPromptController> localeProvider,
            Provider<HotelDetailsTracker> trackerProvider) {
        return new TabletHotelDetailsHotelErrorActivityMembersInjector(
                presenterProvider, analyticsProvider, dataSourceProvider, localeProvider, trackerProvider);
    }

    @Override
    public void injectMembers(final TabletHotelDetailsHotelErrorActivity instance) {
        // A null instance is rejected with a NullPointerException before any provider is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Base-class members are injected first and receive the providers themselves. Only
            // tracker is resolved here, with one get() call per injection.
            HcomBaseActivity_MembersInjector.injectLifecycleController(instance, presenterProvider);
            HcomBaseActivity_MembersInjector.injectOmnitureReporter(instance, analyticsProvider);
            HcomBaseActivity_MembersInjector.injectLowBandwidthModeProvider(instance, dataSourceProvider);
            HcomBaseActivity_MembersInjector.injectRateThisAppHelper(instance, localeProvider);
            instance.tracker = trackerProvider.get();
        }
    }
}
