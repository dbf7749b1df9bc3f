/*
 * Implements Dagger's MembersInjector for TripDetailsMapActivity. It holds five providers, given
 * to the constructor or to create. injectMembers hands four of them to
 * HcomBaseActivity_MembersInjector for the base activity's fields, then sets the activity's
 * presenter from the MapPresenter provider. Values are requested from the providers only inside
 * injectMembers, so whether each injection gets new or shared instances is up to the providers.
 */
package com.norbevia.android.modules.trips.details.map;

import dagger.MembersInjector;

import com.norbevia.android.analytics.ExperimentTracker;
import com.norbevia.android.analytics.MapPresenter;
import com.norbevia.android.lowbandwidth.LowBandwidthManager;
import com.norbevia.android.modules.common.rating.RatingPromptController;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity_MembersInjector;
import com.norbevia.android.modules.common.presenter.base.lifecycle.ActivityLifecycleDelegate;

import javax.inject.Provider;

public final class TripDetailsMapActivityInjector implements MembersInjector<TripDetailsMapActivity> {
    private final Provider<ActivityLifecycleDelegate> presenterFactory;
    private final Provider<ExperimentTracker> serviceLocator;
    private final Provider<LowBandwidthManager> settingsProvider;
    private final Provider<RatingPromptController> trackingService;
    private final Provider<MapPresenter> mapPresenterProvider;

    public TripDetailsMapActivityInjector(Provider<ActivityLifecycleDelegate> presenterFactory, Provider<ExperimentTracker> serviceLocator,
                                          Provider<LowBandwidthManager> settingsProvider, Provider<RatingPromptController> trackingService,
                                          Provider<MapPresenter> mapPresenterProvider) {
        // These checks run only when Java assertions are enabled; with them off, a null provider
        // is stored and fails only at injection.
        assert presenterFactory != null;
        this.presenterFactory = presenterFactory;
        assert serviceLocator != null;
        this.serviceLocator = serviceLocator;
        assert settingsProvider != null;
        this.settingsProvider = settingsProvider;
        assert trackingService != null;
        this.trackingService = trackingService;
        assert mapPresenterProvider != null;
        this.mapPresenterProvider = mapPresenterProvider;
    }

    /**
     * Forwards to the constructor with the same parameter order: lifecycle delegate, experiment
     * tracker, low-bandwidth manager, rating prompt controller, map presenter.
     */
    public static MembersInjector<TripDetailsMapActivity> create(Provider<ActivityLifecycleDelegate> presenterFactory,
                                                                 Provider<ExperimentTracker> serviceLocator,
                                                                 Provider<LowBandwidthManager> settingsProvider,
                                                                 Provider<RatingPromptController> trackingService,
                                                                 Provider<MapPresenter> mapPresenterProvider) {
        return new TripDetailsMapActivityInjector(presenterFactory, serviceLocator, settingsProvider, trackingService, mapPresenterProvider);
    }

    @Override
    public void injectMembers(TripDetailsMapActivity von) {
        // A null activity is rejected explicitly with a message before any helper is called.
        if (von == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // The base-class fields are set first: presenterFactory feeds
            // injectLifecycleController, serviceLocator injectOmnitureReporter, settingsProvider
            // injectLowBandwidthModeProvider and trackingService injectRateThisAppHelper.
            HcomBaseActivity_MembersInjector.injectLifecycleController(von, presenterFactory);
            HcomBaseActivity_MembersInjector.injectOmnitureReporter(von, serviceLocator);
            HcomBaseActivity_MembersInjector.injectLowBandwidthModeProvider(von, settingsProvider);
            HcomBaseActivity_MembersInjector.injectRateThisAppHelper(von, trackingService);
            // The only field set directly, which works because presenter is package-private; get()
            // is called once per injection.
            von.presenter = mapPresenterProvider.get();
        }
    }
}
