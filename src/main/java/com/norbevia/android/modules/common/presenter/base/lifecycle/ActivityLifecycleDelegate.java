/*
 * Carries per-activity lifecycle work for a base activity. initialize sets the locale, the
 * Facebook SDK, the low-bandwidth receiver, the orientation and two spice managers, and the on*
 * methods are meant to be called from the activity's matching callbacks. initialize must run
 * before onResume and onDestroy, because those dereference the managers and receiver it creates.
 * The managers and receiver are shared state: onResume starts and registers them, onDestroy stops
 * and unregisters them, and the getters expose the managers. onStart and onStop pair Facebook app
 * activation with deactivation.
 */
package com.norbevia.android.modules.common.presenter.base.lifecycle;

import android.content.IntentFilter;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.norbevia.android.analytics.ExperimentTracker;
import com.norbevia.android.appinfo.AppInfoService;
import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.logging.Logger;
import com.norbevia.android.modules.common.app.init.step.LocaleChangeStep;
import com.norbevia.android.modules.common.app.init.exception.InitException;
import com.norbevia.android.modules.common.lowbandwidth.receiver.ShowLowBandwidthSnackbarReceiver;
import com.norbevia.android.modules.common.presenter.OrientationController;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.common.presenter.robospice.HotelsSpiceManager;
import com.norbevia.android.modules.common.presenter.robospice.service.HotelsSpiceService;
import com.norbevia.android.modules.common.presenter.robospice.service.OfflineHotelSpiceService;
import com.octo.android.robospice.SpiceManager;

public final class ActivityLifecycleDelegate {

    /**
     * Used only in onStop to report the experiment list.
     */
    private final ExperimentTracker settings;

    private SpiceManager spiceManager;
    private SpiceManager offlineSpiceManager;

    private ShowLowBandwidthSnackbarReceiver lowBandwidthReceiver;
    /**
     * Set on first registration and never cleared in this class, so the receiver is registered at
     * most once per delegate.
     */
    private boolean lowBandwidthReceiverRegistered;

    /**
     * The activity given at construction; initialize uses it, while the lifecycle methods use the
     * activity passed to each call.
     */
    private final HcomBaseActivity activity;

    public ActivityLifecycleDelegate(HcomBaseActivity activity, ExperimentTracker settings) {
        this.activity = activity;
        this.settings = settings;
    }

    public void initialize() {
        try {
            // A locale failure is only logged, with the activity class name as tag, so the rest of
            // the setup still runs.
            new LocaleChangeStep().execute(activity);
        } catch (InitException e) {
            Logger.errorWithThrowable(activity.getClass().getName(), "Unexpected error", e, new Object[] {});
        }

        // fb events
        FacebookSdk.setApplicationId(AppConfig.getString(ConfigKey.FACEBOOK_APP_ID));
        // The SDK is initialized only after the application id is set just above, so it starts
        // with that id.
        FacebookSdk.sdkInitialize(activity.getApplicationContext());

        //low bandwidth message
        lowBandwidthReceiver = new ShowLowBandwidthSnackbarReceiver(activity);

        new OrientationController(activity).applyOrientation();

        // Two managers bound to different service classes; both stay unstarted until onResume.
        spiceManager = new HotelsSpiceManager(HotelsSpiceService.class);
        offlineSpiceManager = new HotelsSpiceManager(OfflineHotelSpiceService.class);
    }

    /**
     * Runs on every resume. The start helpers check isStarted() first, and the receiver registered here is
     * unregistered in onDestroy.
     */
    public void onResume(final HcomBaseActivity activity) {

        startSpiceManager(activity);
        startOfflineSpiceManager(activity);

        registerLowBandwidthReceiver(activity);
    }

    public void onStart(final HcomBaseActivity activity) {
        // Records the activity's simple class name as the last opened screen.
        AppInfoService.getInstance().setLastOpenedScreen(activity.getClass().getSimpleName(), activity); // NOSONAR
        // Paired with deactivateApp in onStop.
        AppEventsLogger.activateApp(activity);

    }

    public void onStop(final HcomBaseActivity activity) {
        // Experiments are reported each time the activity stops.
        settings.trackExperimentsList();
        AppEventsLogger.deactivateApp(activity);
    }

    public void onDestroy(final HcomBaseActivity activity) {
        // The isStarted guards mean a manager that was never started is not asked to stop.
        if (spiceManager.isStarted()) {
            spiceManager.shouldStop();
        }
        if (offlineSpiceManager.isStarted()) {
            offlineSpiceManager.shouldStop();
        }
        // The activity passed in must be the one that registered the receiver in onResume, since a
        // receiver is unregistered from the context it was registered with.
        activity.unregisterReceiver(lowBandwidthReceiver);
    }

    /*
     * ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
     * PRIVATE METHODS
     * ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
     */

    private void startSpiceManager(final HcomBaseActivity activity) {
        // The guard keeps repeated resumes from starting a manager that is already running.
        if (!spiceManager.isStarted()) {
            spiceManager.start(activity);
        }
    }

    private void startOfflineSpiceManager(final HcomBaseActivity activity) {
        // Same guard, applied to the offline manager.
        if (!offlineSpiceManager.isStarted()) {
            offlineSpiceManager.start(activity);
        }
    }

    /**
     * The filter is built and registered on the first call only. Only broadcasts with this action reach the receiver.
     */
    private void registerLowBandwidthReceiver(final HcomBaseActivity activity) {
        if (lowBandwidthReceiverRegistered) {
            return;
        }
        lowBandwidthReceiverRegistered = true;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.norbevia.android.SHOW_LOW_BANDWIDTH_NOTIFICATION");
        activity.registerReceiver(lowBandwidthReceiver, intentFilter);
    }

    /**
     * Returns null until initialize has run.
     */
    public SpiceManager getSpiceManager() {
        return spiceManager;
    }

    public SpiceManager getOfflineSpiceManager() {
        return offlineSpiceManager;
    }

}
