/*
 * Dagger members injector for the rewards browser activity. It holds four providers, fills the
 * base activity's injected members through the base class injector, then sets the activity's
 * tracker field. The create factory and the constructor take the providers in the same order.
 */
package com.norbevia.android.modules.tablet.common.web;

import dagger.MembersInjector;
import com.norbevia.android.analytics.ExperimentTracker;
import com.norbevia.android.lowbandwidth.LowBandwidthManager;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity_MembersInjector;
import com.norbevia.android.modules.common.presenter.base.lifecycle.ActivityLifecycleDelegate;
import com.norbevia.android.modules.common.rating.RatingPromptController;
import javax.inject.Provider;

public final class TabletHotelsRewardsEmbeddedBrowserActivity_MembersInjector implements MembersInjector<TabletHotelsRewardsEmbeddedBrowserActivity> {
    private final Provider<ActivityLifecycleDelegate> presenterProvider;
    private final Provider<ExperimentTracker> rewardsPresenterProvider;
    private final Provider<LowBandwidthManager> settingsProvider;
    private final Provider<RatingPromptController> analyticsProvider;

    public TabletHotelsRewardsEmbeddedBrowserActivity_MembersInjector(Provider<ActivityLifecycleDelegate> presenterProvider, Provider<ExperimentTracker> rewardsPresenterProvider, Provider<LowBandwidthManager> settingsProvider, Provider<RatingPromptController> analyticsProvider) {
        // These null checks run only when Java assertions are enabled; otherwise a null provider
        // is stored and fails later, when get is called on it.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert rewardsPresenterProvider != null;
        this.rewardsPresenterProvider = rewardsPresenterProvider;
        assert settingsProvider != null;
        this.settingsProvider = settingsProvider;
        assert analyticsProvider != null;
        this.analyticsProvider = analyticsProvider;
    }

    public static MembersInjector<TabletHotelsRewardsEmbeddedBrowserActivity> create(Provider<ActivityLifecycleDelegate> presenterProvider, Provider<ExperimentTracker> rewardsPresenterProvider, Provider<LowBandwidthManager> settingsProvider, Provider<RatingPromptController> analyticsProvider) {
        // Builds a new injector on each call; nothing is cached.
        return new TabletHotelsRewardsEmbeddedBrowserActivity_MembersInjector(presenterProvider, rewardsPresenterProvider, settingsProvider, analyticsProvider);
    }

    @Override
    public void injectMembers(TabletHotelsRewardsEmbeddedBrowserActivity instance) {
        // A null instance is rejected before any provider is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Base members are injected first, each from the provider in the matching position of
            // the constructor.
            HcomBaseActivity_MembersInjector.injectLifecycleController(instance, this.presenterProvider);
            HcomBaseActivity_MembersInjector.injectOmnitureReporter(instance, this.rewardsPresenterProvider);
            HcomBaseActivity_MembersInjector.injectLowBandwidthModeProvider(instance, this.settingsProvider);
            HcomBaseActivity_MembersInjector.injectRateThisAppHelper(instance, this.analyticsProvider);
            // The tracker comes from the same ExperimentTracker provider already passed to
            // injectOmnitureReporter; whether both receive one instance depends on that provider's
            // scope.
            instance.tracker = rewardsPresenterProvider.get();
        }
    }
}
