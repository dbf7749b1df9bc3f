/*
 * Decides the first screen after the initial activity starts, using the "startScreen" extra of the
 * launch intent and the activity's deep link flag. route checks the reservation list, reservation
 * details, reservation map and search form targets in that order. It then hands a deep link launch
 * to the shared DeeplinkRouter, and otherwise opens Home or forwards a "query" extra to the
 * SearchStarter. The static helpers build the brand's Home intent, so DeeplinkRouter can fall back
 * to Home without an instance of this class.
 */
package com.norbevia.android.modules.initial.presenter.startup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.norbevia.android.analytics.ExperimentTracker;
import com.norbevia.android.analytics.PushNotificationTracker;
import com.norbevia.android.appinfo.AppInfoService;
import com.norbevia.android.logging.Logger;
import com.norbevia.android.modules.common.IntentExtraKey;
import com.norbevia.android.modules.common.app.HotelsAndroidApplication;
import com.norbevia.android.modules.common.model.geolocation.Geolocation;
import com.norbevia.android.modules.common.navigation.factory.AppNavigationFactory;
import com.norbevia.android.modules.common.navigation.factory.BaseSearchNavigationFactory;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.initial.presenter.InitialActivity;
import com.norbevia.android.modules.initial.presenter.deeplink.DeeplinkRouter;
import com.norbevia.android.modules.initial.presenter.error.ReservationFormResultHandler;
import com.norbevia.android.modules.initial.presenter.search.SearchStarter;
import com.norbevia.android.modules.reservation.details.model.ReservationDetailsParams;
import com.norbevia.android.modules.search.form.common.presenter.SearchFormActivity;
import com.norbevia.android.modules.trips.list.loading.TripsListLoader;
import com.norbevia.android.modules.trips.list.loading.callback.TripsReservationResultHandler;
import com.norbevia.android.storage.UserSessionManager;
import com.norbevia.android.storage.preference.AppPreferences;
import com.norbevia.android.storage.preference.AppPreferences.PreferenceKey;
import com.norbevia.android.util.ValueChecks;

/**
 * Opens the start screen requested by the launch intent, a deep link target or the Home screen.
 */
public final class StartupNavigator {

    private static final String TAG = StartupNavigator.class.getName();

    private final Intent intent;
    private final String startScreen;
    private final InitialActivity activity;
    private final SearchStarter searchStarter;
    private final DeeplinkRouter deeplinkRouter;
    private final ExperimentTracker experimentTracker;
    private final PushNotificationTracker pushNotificationTracker;

    public StartupNavigator(HcomBaseActivity context, DeeplinkRouter deeplinkRouter, SearchStarter searchStarter, ExperimentTracker listener,
                            PushNotificationTracker pushTracker) {

        // The context must be an InitialActivity with a launch intent, since the intent's extras
        // are read right here. startScreen is read once, so route sees the extra as it was at
        // construction.
        activity = (InitialActivity) context;
        intent = context.getIntent();
        this.deeplinkRouter = deeplinkRouter;
        this.searchStarter = searchStarter;
        this.experimentTracker = listener;
        this.pushNotificationTracker = pushTracker;

        startScreen = intent.getStringExtra("startScreen");
        Logger.infoFormatted(TAG, "startScreen: %s uri: %s", startScreen, intent.getData());
    }

    public void openHome() {
        activity.startActivity(createHomeIntent(activity));
    }

    public void openSignIn() {
        Intent intent = createHomeIntent(activity);
        intent.putExtra(IntentExtraKey.HOME_PAGE_SHOULD_OPEN_SIGN_IN_PAGE.getQualifiedName(), true);
        activity.startActivity(intent);
    }

    public static void openFromDeeplink(Activity activity) {
        Intent intent = createHomeIntent(activity);
        intent.putExtra(IntentExtraKey.FROM_DEEPLINK.getQualifiedName(), true);
        activity.startActivity(intent);
    }

    public static Intent createHomeIntent(Context context) {
        // The Home intent is built by the application's current brand rather than by naming an
        // activity class here.
        return HotelsAndroidApplication.getInstance().getBrand().createIntent(context);
    }

    /**
     * Routes to the reservation or search screen named in the "startScreen" extra, otherwise to the
     * deep link target of a deep link launch, otherwise to the default screen.
     */
    public void route() {
        if (isReservationListTarget()) {
            openReservationList();
        } else if (isReservationDetailsTarget()) {
            openReservationDetails();
        } else if (isReservationMapTarget()) {
            openReservationMap();
        } else if (isSearchFormTarget()) {
            finishToSearch();
        } else if (activity.isDeepLinkLaunch() && ValueChecks.isNotNull(deeplinkRouter)) {
            deeplinkRouter.route();
        } else {
            openDefault();
        }
    }

    public void updateNotificationSettings() {
        // Folds RESERVATION_NOTIFICATION_ENABLED into PUSH_NOTIFICATION_ENABLED by OR-ing the two,
        // then removes the former so later calls do nothing. For example, push false and
        // reservation true store push true.
        if (AppPreferences.getInstance().contains(activity, PreferenceKey.RESERVATION_NOTIFICATION_ENABLED)) {
            Boolean pushNotification = AppPreferences.getInstance().getBoolean(PreferenceKey.PUSH_NOTIFICATION_ENABLED, activity, false);
            Boolean reservationNotificationEnabled = AppPreferences.getInstance().getBoolean(PreferenceKey.RESERVATION_NOTIFICATION_ENABLED,
                            activity, false);
            AppPreferences.getInstance().putBoolean(PreferenceKey.PUSH_NOTIFICATION_ENABLED,
                            (pushNotification || reservationNotificationEnabled) ? true : false, activity);
            AppPreferences.getInstance().remove(PreferenceKey.RESERVATION_NOTIFICATION_ENABLED, activity);
        }
    }

    public boolean isSearchFormTarget() {
        // Compares against the full class name of SearchFormActivity, while the other targets
        // compare against short dotted names.
        return SearchFormActivity.class.getName().equals(startScreen);
    }

    private boolean isReservationDetailsTarget() {
        return ".targetReservationDetails".equals(startScreen);
    }

    private boolean isReservationListTarget() {
        return ".targetReservationList".equals(startScreen);
    }

    private boolean isReservationMapTarget() {
        return ".targetReservationMap".equals(startScreen);
    }

    private boolean hasQueryExtra() {
        return intent.hasExtra("query");
    }

    /**
     * Each reservation target first reports a click when the launch came from a local
     * notification.
     */
    private void openReservationDetails() {
        notifyLocalNotification();

        // The details params are cast straight from the TRIP_DETAILS_MODEL extra.
        new AppNavigationFactory().createReservationDetailsNavigationWithFlag(activity,
                        (ReservationDetailsParams) intent.getSerializableExtra(IntentExtraKey.TRIP_DETAILS_MODEL.getQualifiedName()), true)
                        .withDelay()
                        .launch();
    }

    private void openReservationMap() {
        notifyLocalNotification();

        new AppNavigationFactory().createGeolocationNavigationWithFlag(activity,
                        (Geolocation) intent.getSerializableExtra((IntentExtraKey.HOTEL_LOCATION_EXTRA_KEY.getQualifiedName())), true)
                        .addIntentFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .withDelay()
                        .launch();
    }

    private void openReservationList() {
        notifyLocalNotification();

        UserSessionManager userSessionManager = UserSessionManager.getInstance();
        // Only a stored user gets the trip list refresh; otherwise Home opens.
        if (userSessionManager.hasStoredUser(activity)) {
            TripsReservationResultHandler resultHandler = new TripsReservationResultHandler(activity, new ReservationFormResultHandler(activity));
            new TripsListLoader(activity, resultHandler).refresh();
        } else {
            openHome();
        }
    }

    private void finishToSearch() {
        new BaseSearchNavigationFactory().navigateToInitialSearch(activity).launch();
        // The initial activity finishes after launching search, so back does not return to it.
        activity.finish();
    }

    private void openDefault() {
        // The default referral is reported and the load counter incremented only on this path.
        // DeeplinkRouter.route does the same for deep link launches.
        experimentTracker.trackDefaultReferral(AppInfoService.getInstance().isFirstRun(activity));
        AppInfoService.getInstance().incrementLoadCounter(activity);

        // A "query" extra starts a destination search with its text, and otherwise Home opens.
        if (hasQueryExtra()) {
            forwardQuery();
        } else {
            openHome();
        }
    }

    private void forwardQuery() {
        String query = intent.getStringExtra("query");
        searchStarter.searchDestination(query);
    }

    private void notifyLocalNotification() {
        // The click is tracked only when the FROM_LOCAL_NOTIFICATION extra is true, which is false
        // when the extra is absent.
        if (intent.getBooleanExtra(IntentExtraKey.FROM_LOCAL_NOTIFICATION.getQualifiedName(), false)) {
            pushNotificationTracker.trackLocalNotificationClicked();
        }
    }

    public DeeplinkRouter getDeeplinkRouter() {
        return deeplinkRouter;
    }
}
