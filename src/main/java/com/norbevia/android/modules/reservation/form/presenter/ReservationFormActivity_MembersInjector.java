/*
 * Injects a ReservationFormActivity through Dagger's MembersInjector contract. It holds one
 * Provider for each dependency. The first four go to HcomBaseActivity_MembersInjector for the base
 * activity's fields, and then the tracker field is assigned directly. Each call to injectMembers
 * calls get on the providers again, so whether instances are shared depends on how the providers
 * are scoped.
 */
package com.norbevia.android.modules.reservation.form.presenter;

import com.norbevia.android.analytics.ExperimentTracker;
import com.norbevia.android.analytics.ReservationFormTracker;
import com.norbevia.android.lowbandwidth.LowBandwidthManager;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity_MembersInjector;
import com.norbevia.android.modules.common.presenter.base.lifecycle.ActivityLifecycleDelegate;
import com.norbevia.android.modules.common.rating.RatingPromptController;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the base activity members and then the tracker of a ReservationFormActivity.
 */
public final class ReservationFormActivity_MembersInjector implements MembersInjector<ReservationFormActivity> {
    /**
     * Providers are only stored here; no value is drawn from them until injectMembers runs.
     */
    private final Provider<ActivityLifecycleDelegate> lifecycleControllerProvider;
    private final Provider<ExperimentTracker> omnitureReporterProvider;
    private final Provider<LowBandwidthManager> lowBandwidthModeProvider;
    private final Provider<RatingPromptController> rateThisAppHelperProvider;
    private final Provider<ReservationFormTracker> trackerProvider;

    public ReservationFormActivity_MembersInjector(Provider<ActivityLifecycleDelegate> lifecycleControllerProvider,
            Provider<ExperimentTracker> omnitureReporterProvider,
            Provider<LowBandwidthManager> lowBandwidthModeProvider,
            Provider<RatingPromptController> rateThisAppHelperProvider,
            Provider<ReservationFormTracker> trackerProvider) {
        // These asserts check for null only when assertions are enabled. Otherwise a null provider
        // is stored and fails later, when injectMembers uses it.
        assert lifecycleControllerProvider != null;
        this.lifecycleControllerProvider = lifecycleControllerProvider;
        assert omnitureReporterProvider != null;
        this.omnitureReporterProvider = omnitureReporterProvider;
        assert lowBandwidthModeProvider != null;
        this.lowBandwidthModeProvider = lowBandwidthModeProvider;
        assert rateThisAppHelperProvider != null;
        this.rateThisAppHelperProvider = rateThisAppHelperProvider;
        assert trackerProvider != null;
        this.trackerProvider = trackerProvider;
    }

    /**
     * Same as calling the constructor, with the result returned as the MembersInjector interface.
     */
    public static MembersInjector<ReservationFormActivity> create(Provider<ActivityLifecycleDelegate> lifecycleControllerProvider,
            Provider<ExperimentTracker> omnitureReporterProvider,
            Provider<LowBandwidthManager> lowBandwidthModeProvider,
            Provider<RatingPromptController> rateThisAppHelperProvider,
            Provider<ReservationFormTracker> trackerProvider) {
        return new ReservationFormActivity_MembersInjector(lifecycleControllerProvider, omnitureReporterProvider, lowBandwidthModeProvider,
                rateThisAppHelperProvider, trackerProvider);
    }

    @Override
    public void injectMembers(final ReservationFormActivity instance) {
        // A null instance is refused with a NullPointerException before any provider is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // The base class fields are filled first and the tracker last, always in this order.
            HcomBaseActivity_MembersInjector.injectLifecycleController(instance, lifecycleControllerProvider);
            HcomBaseActivity_MembersInjector.injectOmnitureReporter(instance, omnitureReporterProvider);
            HcomBaseActivity_MembersInjector.injectLowBandwidthModeProvider(instance, lowBandwidthModeProvider);
            HcomBaseActivity_MembersInjector.injectRateThisAppHelper(instance, rateThisAppHelperProvider);
            // A direct field write, which works because tracker is package-private and this class
            // is in the same package.
            instance.tracker = trackerProvider.get();
        }
    }
}
