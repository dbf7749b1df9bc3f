/*
 * Wires the startup flow for an HcomBaseActivity: TuneSessionTracker goes into
 * DeferredDeeplinkHandler, and ExperimentTracker is handed both to DeeplinkRouter and, separately,
 * to StartupNavigator.
 */
package com.norbevia.android.di.providers;

import com.norbevia.android.analytics.ExperimentTracker;
import com.norbevia.android.analytics.PushNotificationTracker;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.initial.presenter.deeplink.DeeplinkRouter;
import com.norbevia.android.modules.initial.presenter.search.SearchStarter;
import com.norbevia.android.modules.initial.presenter.startup.DeferredDeeplinkHandler;
import com.norbevia.android.modules.initial.presenter.startup.StartupNavigator;
import com.norbevia.android.modules.initial.presenter.startup.TuneSessionTracker;

/**
 * Startup bindings. provideInitialController consumes a DeeplinkRouter and a SearchStarter, which
 * this module also provides.
 */
public class StartupModule {

    /**
     * Holds no state, so one instance can serve every provider method.
     */
    public StartupModule() {

    }

    /**
     * Every provider here uses new, so each call returns a fresh instance.
     */
    TuneSessionTracker provideInitialViewModel() {
        return new TuneSessionTracker();
    }

    SearchStarter provideInitialViewPresenter(HcomBaseActivity activity) {
        return new SearchStarter(activity);
    }

    DeeplinkRouter provideInitialDataPresenter(HcomBaseActivity activity, ExperimentTracker dataSource) {
        return new DeeplinkRouter(activity, dataSource);
    }

    /**
     * ExperimentTracker reaches StartupNavigator twice, directly and inside the DeeplinkRouter;
     * these are one object only if its provider returns a shared instance.
     */
    StartupNavigator provideInitialController(HcomBaseActivity activity, DeeplinkRouter dataPresenter,
            SearchStarter viewPresenter, ExperimentTracker dataSource, PushNotificationTracker pushNotificationTracker) {
        return new StartupNavigator(activity, dataPresenter, viewPresenter, dataSource, pushNotificationTracker);
    }

    /**
     * The activity is passed in rather than stored, so each handler gets whatever activity its
     * caller supplies.
     */
    DeferredDeeplinkHandler provideInitialRouter(HcomBaseActivity activity, TuneSessionTracker viewModel) {
        return new DeferredDeeplinkHandler(activity, viewModel);
    }

}
