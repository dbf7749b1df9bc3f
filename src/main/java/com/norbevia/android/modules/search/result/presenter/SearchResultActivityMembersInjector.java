/*
 * Injects dependencies into a SearchResultActivity. The constructor, or the static create factory,
 * stores six providers, and injectMembers draws on them each time it is called on an activity. The
 * first four providers are handed to HcomBaseActivity_MembersInjector's static inject methods,
 * which fill the inherited base-activity members. The last two are resolved with get() on every
 * call and assigned straight to the activity's analyticsHelper and toolbarHelper fields.
 */
package com.norbevia.android.modules.search.result.presenter;

import dagger.MembersInjector;

import com.norbevia.android.analytics.AnalyticsHelper;
import com.norbevia.android.analytics.ExperimentTracker;
import com.norbevia.android.lowbandwidth.LowBandwidthManager;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity_MembersInjector;
import com.norbevia.android.modules.common.presenter.base.lifecycle.ActivityLifecycleDelegate;
import com.norbevia.android.modules.common.rating.RatingPromptController;
import com.norbevia.android.modules.search.result.presenter.helper.SearchResultToolbarHelper;

import javax.inject.Provider;

public final class SearchResultActivityMembersInjector implements MembersInjector<SearchResultActivity> {
    /**
     * Providers are held instead of resolved values, so each injectMembers call does its own
     * lookup; whether that yields a new object or a shared one depends on the provider.
     */
    private final Provider<ActivityLifecycleDelegate> lifecycleDelegateProvider;
    private final Provider<ExperimentTracker> experimentTrackerProvider;
    private final Provider<LowBandwidthManager> lowBandwidthManagerProvider;
    private final Provider<RatingPromptController> ratingPromptControllerProvider;
    private final Provider<AnalyticsHelper> analyticsHelperProvider;
    private final Provider<SearchResultToolbarHelper> toolbarHelperProvider;

    public SearchResultActivityMembersInjector(
            Provider<ActivityLifecycleDelegate> lifecycleDelegateProvider,
            Provider<ExperimentTracker> experimentTrackerProvider,
            Provider<LowBandwidthManager> lowBandwidthManagerProvider,
            Provider<RatingPromptController> ratingPromptControllerProvider,
            Provider<AnalyticsHelper> analyticsHelperProvider,
            Provider<SearchResultToolbarHelper> toolbarHelperProvider) {
        // Each assert rejects a null provider only when the JVM runs with assertions enabled.
        // Without them a null is stored and the problem surfaces only when injectMembers uses that
        // provider.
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
     * Static factory taking the same parameters in the same order as the constructor, returned as
     * the MembersInjector interface type.
     */
    public static MembersInjector<SearchResultActivity> create(
            Provider<ActivityLifecycleDelegate> lifecycleDelegateProvider,
            Provider<ExperimentTracker> experimentTrackerProvider,
            Provider<LowBandwidthManager> lowBandwidthManagerProvider,
            Provider<RatingPromptController> ratingPromptControllerProvider,
            Provider<AnalyticsHelper> analyticsHelperProvider,
            Provider<SearchResultToolbarHelper> toolbarHelperProvider) {
        return new SearchResultActivityMembersInjector(
                lifecycleDelegateProvider,
                experimentTrackerProvider,
                lowBandwidthManagerProvider,
                ratingPromptControllerProvider,
                analyticsHelperProvider,
                toolbarHelperProvider);
    }

    @Override
    public void injectMembers(SearchResultActivity instance) {
        // Checks for null up front so a null activity fails here with a clear message rather than
        // inside one of the base-class inject calls.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Inherited base-activity members are filled first, one provider per static call, before
        // the subclass's own fields.
        HcomBaseActivity_MembersInjector.injectLifecycleController(
                instance, lifecycleDelegateProvider);
        HcomBaseActivity_MembersInjector.injectOmnitureReporter(
                instance, experimentTrackerProvider);
        HcomBaseActivity_MembersInjector.injectLowBandwidthModeProvider(
                instance, lowBandwidthManagerProvider);
        HcomBaseActivity_MembersInjector.injectRateThisAppHelper(
                instance, ratingPromptControllerProvider);
        // The activity's own fields are assigned directly from a fresh get() each, which requires
        // them to be non-private and reachable from this package.
        instance.analyticsHelper = analyticsHelperProvider.get();
        instance.toolbarHelper = toolbarHelperProvider.get();
    }
}
