/*
 * Injects the dependencies of HotelsRewardsEmbeddedBrowserActivity, a Dagger members injector. It
 * stores four providers at construction. On each injectMembers call it hands them to the
 * base-class injector's static helpers, which fill the inherited fields. It then sets the
 * activity's own rewardsManager field. Construction through create and the injection call are the
 * only entry points, and injection can run any number of times on different instances.
 */
package com.norbevia.android.modules.web.presenter;

import dagger.MembersInjector;

import com.norbevia.android.analytics.ExperimentTracker;
import com.norbevia.android.lowbandwidth.LowBandwidthManager;
import com.norbevia.android.modules.common.rating.RatingPromptController;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity_MembersInjector;
import com.norbevia.android.modules.common.presenter.base.lifecycle.ActivityLifecycleDelegate;
import javax.inject.Provider;

/**
 * Field names do not line up with their provider types, so the wiring in injectMembers, not the
 * names, decides which value lands where.
 */
public final class HotelsRewardsEmbeddedBrowserActivity_MembersInjector implements MembersInjector<HotelsRewardsEmbeddedBrowserActivity> {
    private final Provider<ActivityLifecycleDelegate> presenterProvider;
    private final Provider<ExperimentTracker> dataProvider;
    private final Provider<LowBandwidthManager> trackerProvider;
    private final Provider<RatingPromptController> navigatorProvider;

    /**
     * The asserts only run when the JVM has assertions enabled. Without them, a null provider is
     * stored silently and fails later, inside injectMembers.
     */
    public HotelsRewardsEmbeddedBrowserActivity_MembersInjector(Provider<ActivityLifecycleDelegate> presenterProvider, Provider<ExperimentTracker> dataProvider, Provider<LowBandwidthManager> trackerProvider, Provider<RatingPromptController> navigatorProvider) {
        assert presenterProvider != null;

        this.presenterProvider = presenterProvider;

        assert dataProvider != null;

        this.dataProvider = dataProvider;

        assert trackerProvider != null;

        this.trackerProvider = trackerProvider;

        assert navigatorProvider != null;

        this.navigatorProvider = navigatorProvider;
    }

    /**
     * Static factory that just forwards to the constructor.
     */
    public static MembersInjector<HotelsRewardsEmbeddedBrowserActivity> create(Provider<ActivityLifecycleDelegate> presenterProvider, Provider<ExperimentTracker> dataProvider, Provider<LowBandwidthManager> trackerProvider, Provider<RatingPromptController> navigatorProvider) {
        return new HotelsRewardsEmbeddedBrowserActivity_MembersInjector(presenterProvider, dataProvider, trackerProvider, navigatorProvider);
    }

    @Override
    public void injectMembers(HotelsRewardsEmbeddedBrowserActivity instance) {
        // An explicit check, so a null activity fails with a clear message instead of inside one
        // of the helper calls.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }

        // Base-class fields are filled first, through the inherited injector's static helpers, in
        // the same order as the stored providers.
        HcomBaseActivity_MembersInjector.injectLifecycleController(instance, presenterProvider);
        HcomBaseActivity_MembersInjector.injectOmnitureReporter(instance, dataProvider);
        HcomBaseActivity_MembersInjector.injectLowBandwidthModeProvider(instance, trackerProvider);
        HcomBaseActivity_MembersInjector.injectRateThisAppHelper(instance, navigatorProvider);
        // This is a second get() on the same provider passed to injectOmnitureReporter. Whether
        // both fields hold one instance depends on that provider's scoping.
        instance.rewardsManager = dataProvider.get();
    }
}
