package com.norbevia.android.modules.search.result.presenter;

import c.b_2;

import com.norbevia.android.analytics.AnalyticsHelper;
import com.norbevia.android.analytics.ExperimentTracker;
import com.norbevia.android.lowbandwidth.LowBandwidthManager;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity_MembersInjector;
import com.norbevia.android.modules.common.presenter.base.lifecycle.ActivityLifecycleDelegate;
import com.norbevia.android.modules.common.rating.RatingPromptController;
import com.norbevia.android.modules.search.result.presenter.helper.SearchResultToolbarHelper;

import d.a.a_2;

/**
 * Fills the fields of a SearchResultActivity from the six sources passed at construction. Each
 * injection reads every source again.
 */
public final class SearchResultActivityMembersInjector implements b_2<SearchResultActivity> {
    private final a_2<ActivityLifecycleDelegate> lifecycleDelegateProvider;
    private final a_2<ExperimentTracker> experimentTrackerProvider;
    private final a_2<LowBandwidthManager> lowBandwidthManagerProvider;
    private final a_2<RatingPromptController> ratingPromptControllerProvider;
    private final a_2<AnalyticsHelper> analyticsHelperProvider;
    private final a_2<SearchResultToolbarHelper> toolbarHelperProvider;

    public SearchResultActivityMembersInjector(
            a_2<ActivityLifecycleDelegate> lifecycleDelegateProvider,
            a_2<ExperimentTracker> experimentTrackerProvider,
            a_2<LowBandwidthManager> lowBandwidthManagerProvider,
            a_2<RatingPromptController> ratingPromptControllerProvider,
            a_2<AnalyticsHelper> analyticsHelperProvider,
            a_2<SearchResultToolbarHelper> toolbarHelperProvider) {
        // The asserts run only when assertions are enabled. Otherwise a null source is stored as
        // is and fails only when injection reaches it.
        assert lifecycleDelegateProvider != null;
        this.lifecycleDelegateProvider = lifecycleDelegateProvider;
        assert experimentTrackerProvider != null;
        this.experimentTrackerProvider = experimentTrackerProvider;
        assert lowBandwidthManagerProvider != null;
        this.lowBandwidthManagerProvider = lowBandwidthManagerProvider;
        assert ratingPromptControllerProvider != null;
        this.ratingPromptControllerProvider = ratingPromptControllerProvider;
        assert analyticsHelperProvider != null;
        this.analyticsHelperProvider = analyticsHelperProvider;
        assert toolbarHelperProvider != null;
        this.toolbarHelperProvider = toolbarHelperProvider;
    }

    /**
     * Static factory with the same arguments and order as the constructor.
     */
    public static b_2<SearchResultActivity> create(
            a_2<ActivityLifecycleDelegate> lifecycleDelegateProvider,
            a_2<ExperimentTracker> experimentTrackerProvider,
            a_2<LowBandwidthManager> lowBandwidthManagerProvider,
            a_2<RatingPromptController> ratingPromptControllerProvider,
            a_2<AnalyticsHelper> analyticsHelperProvider,
            a_2<SearchResultToolbarHelper> toolbarHelperProvider) {
        return new SearchResultActivityMembersInjector(
                lifecycleDelegateProvider,
                experimentTrackerProvider,
                lowBandwidthManagerProvider,
                ratingPromptControllerProvider,
                analyticsHelperProvider,
                toolbarHelperProvider);
    }

    @Override
    public void a(SearchResultActivity instance) {
        // Rejects a null activity up front, before any field is written.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Base-class fields are set through HcomBaseActivity_MembersInjector, in the same order as
        // here. This class's own two fields are set after them.
        HcomBaseActivity_MembersInjector.injectLifecycleController(
                instance, lifecycleDelegateProvider);
        HcomBaseActivity_MembersInjector.injectOmnitureReporter(
                instance, experimentTrackerProvider);
        HcomBaseActivity_MembersInjector.injectLowBandwidthModeProvider(
                instance, lowBandwidthManagerProvider);
        HcomBaseActivity_MembersInjector.injectRateThisAppHelper(
                instance, ratingPromptControllerProvider);
        // These fields are written directly, so they must stay visible to this package.
        instance.analyticsHelper = analyticsHelperProvider.b();
        instance.toolbarHelper = toolbarHelperProvider.b();
    }
}
