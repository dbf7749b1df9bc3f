package com.norbevia.android.modules.tablet.hotel.details.presenter;

import c.b_2;

import com.norbevia.android.analytics.ExperimentTracker;
import com.norbevia.android.analytics.HotelDetailsTracker;
import com.norbevia.android.lowbandwidth.LowBandwidthManager;
import com.norbevia.android.modules.common.rating.RatingPromptController;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity_MembersInjector;
import com.norbevia.android.modules.common.presenter.base.lifecycle.ActivityLifecycleDelegate;
import d.a.a_2;

/**
 * Fills the base activity members and then tracker on a TabletHotelDetailsHotelErrorActivity, each
 * from the matching constructor argument.
 */
public final class TabletHotelDetailsHotelErrorActivityMembersInjector implements b_2<TabletHotelDetailsHotelErrorActivity> {
    private final a_2<ActivityLifecycleDelegate> presenterProvider;
    private final a_2<ExperimentTracker> analyticsProvider;
    private final a_2<LowBandwidthManager> dataSourceProvider;
    private final a_2<RatingPromptController> localeProvider;
    private final a_2<HotelDetailsTracker> trackerProvider;

    public TabletHotelDetailsHotelErrorActivityMembersInjector(
            a_2<ActivityLifecycleDelegate> presenterProvider,
            a_2<ExperimentTracker> analyticsProvider,
            a_2<LowBandwidthManager> dataSourceProvider,
            a_2<RatingPromptController> localeProvider,
            a_2<HotelDetailsTracker> trackerProvider) {
        // These checks run only when assertions are enabled; otherwise a null argument is stored
        // as is.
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
     * Static entry point equivalent to the constructor, typed as b_2.
     */
    public static b_2<TabletHotelDetailsHotelErrorActivity> create(a_2<ActivityLifecycleDelegate> presenterProvider,
            a_2<ExperimentTracker> analyticsProvider,
            a_2<LowBandwidthManager> dataSourceProvider,
            a_2<RatingPromptController> localeProvider,
            a_2<HotelDetailsTracker> trackerProvider) {
        return new TabletHotelDetailsHotelErrorActivityMembersInjector(
                presenterProvider, analyticsProvider, dataSourceProvider, localeProvider, trackerProvider);
    }

    @Override
    public void a(final TabletHotelDetailsHotelErrorActivity instance) {
        // A null instance is rejected explicitly, whatever the assertion setting.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Base activity members are filled first, in constructor argument order, then the
            // subclass field.
            HcomBaseActivity_MembersInjector.injectLifecycleController(instance, presenterProvider);
            HcomBaseActivity_MembersInjector.injectOmnitureReporter(instance, analyticsProvider);
            HcomBaseActivity_MembersInjector.injectLowBandwidthModeProvider(instance, dataSourceProvider);
            HcomBaseActivity_MembersInjector.injectRateThisAppHelper(instance, localeProvider);
            // Assigned directly because tracker is package-private in this same package.
            instance.tracker = trackerProvider.b();
        }
    }
}
