/*
 * Implements Dagger's MembersInjector for the confirmation activity. It holds five providers,
 * hands the four base-activity providers to HcomBaseActivity_MembersInjector, and sets the
 * activity's presenter field from the fifth. The constructor's argument order is what ties each
 * provider to its target, so callers must pass them in exactly that order.
 */
package com.norbevia.android.modules.register.confirmation.presenter;

import com.norbevia.android.lowbandwidth.LowBandwidthManager;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity_MembersInjector;
import com.norbevia.android.modules.common.presenter.base.lifecycle.ActivityLifecycleDelegate;
import com.norbevia.android.modules.common.rating.RatingPromptController;
import com.norbevia.android.analytics.CreateAccountTracker;
import com.norbevia.android.analytics.ExperimentTracker;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class RegistrationConfirmationActivity_MembersInjector implements MembersInjector<RegistrationConfirmationActivity> {
    /**
     * Supplies the ActivityLifecycleDelegate passed to injectLifecycleController.
     */
    private final Provider<ActivityLifecycleDelegate> basePresenterProvider;

    /**
     * Supplies the ExperimentTracker passed to injectOmnitureReporter.
     */
    private final Provider<ExperimentTracker> eventBusProvider;

    /**
     * Supplies the LowBandwidthManager passed to injectLowBandwidthModeProvider.
     */
    private final Provider<LowBandwidthManager> trackerProvider;

    /**
     * Supplies the RatingPromptController passed to injectRateThisAppHelper.
     */
    private final Provider<RatingPromptController> settingsProvider;

    /**
     * Supplies the CreateAccountTracker stored in the activity's presenter field.
     */
    private final Provider<CreateAccountTracker> presenterProvider;

    public RegistrationConfirmationActivity_MembersInjector(
        Provider<ActivityLifecycleDelegate> basePresenterProvider,
        Provider<ExperimentTracker> eventBusProvider,
        Provider<LowBandwidthManager> trackerProvider,
        Provider<RatingPromptController> settingsProvider,
        Provider<CreateAccountTracker> presenterProvider) {
        // These null checks run only when assertions are enabled; otherwise a null provider is
        // stored and fails later at injection.
        assert basePresenterProvider != null;
        this.basePresenterProvider = basePresenterProvider;
        assert eventBusProvider != null;
        this.eventBusProvider = eventBusProvider;
        assert trackerProvider != null;
        this.trackerProvider = trackerProvider;
        assert settingsProvider != null;
        this.settingsProvider = settingsProvider;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    /**
     * Static factory with the same argument order as the constructor.
     */
    public static MembersInjector<RegistrationConfirmationActivity> create(
        Provider<ActivityLifecycleDelegate> basePresenterProvider,
        Provider<ExperimentTracker> eventBusProvider,
        Provider<LowBandwidthManager> trackerProvider,
        Provider<RatingPromptController> settingsProvider,
        Provider<CreateAccountTracker> presenterProvider) {
        return new RegistrationConfirmationActivity_MembersInjector(
            basePresenterProvider, eventBusProvider, trackerProvider, settingsProvider, presenterProvider);
    }

    @Override
    public void injectMembers(RegistrationConfirmationActivity instance) {
        // A null target is rejected before any field is written.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Base-activity fields are filled first, then the subclass's own field.
        HcomBaseActivity_MembersInjector.injectLifecycleController(
            instance, basePresenterProvider);
        HcomBaseActivity_MembersInjector.injectOmnitureReporter(
            instance, eventBusProvider);
        HcomBaseActivity_MembersInjector.injectLowBandwidthModeProvider(
            instance, trackerProvider);
        HcomBaseActivity_MembersInjector.injectRateThisAppHelper(instance, settingsProvider);
        // get() is called on each injection; whether each call yields a new tracker or a shared
        // one depends on how the provider is bound.
        instance.presenter = presenterProvider.get();
    }
}
