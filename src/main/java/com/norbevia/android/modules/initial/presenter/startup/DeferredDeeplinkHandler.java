/*
 * Looks for a deferred deep link from Facebook app links, then Tune, then Button. start sets up
 * Tune and requests Facebook data; with no Facebook data, tuneCallback is registered on the
 * TuneSessionTracker, and a Tune failure triggers the Button check. The first link found is handed
 * to the startup presenter's DeeplinkRouter, and the activity is marked as a deep link launch.
 * Each path that ends the chain runs the activity's preload tasks.
 */
package com.norbevia.android.modules.initial.presenter.startup;

import android.content.Intent;
import android.net.Uri;

import com.facebook.applinks.AppLinkData;
import com.norbevia.android.logging.Logger;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.initial.presenter.InitialActivity;
import com.norbevia.android.storage.preference.AppPreferences;
import com.norbevia.android.storage.preference.AppPreferences.PreferenceKey;
import com.tune.DeferredDeeplinkListener;
import com.tune.Tune;
import com.usebutton.sdk.Button;

import java.util.concurrent.Callable;

public class DeferredDeeplinkHandler {

    private static final String TAG = DeferredDeeplinkHandler.class.getName();

    /**
     * The context passed in must be an InitialActivity; the cast throws ClassCastException
     * otherwise.
     */
    private final InitialActivity activity;
    private TuneSessionTracker tracker;

    public DeferredDeeplinkHandler(HcomBaseActivity context, TuneSessionTracker tracker) {
        activity = (InitialActivity) context;
        this.tracker = tracker;
    }

    public void start() {
        AppLinkData.CompletionHandler handler = new AppLinkData.CompletionHandler() {
            @Override
            public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
                handleFacebookData(appLinkData);
            }
        };

        // Tune is set up before the Facebook fetch starts, and the fetch result comes back through
        // handleFacebookData.
        tracker.initTune();
        AppLinkData.fetchDeferredAppLinkData(activity, handler);
    }

    // Without a Facebook deferred deep link, Tune is asked for one next.
    private void handleFacebookData(AppLinkData appLinkData) {
        Logger.debug(TAG, "FB deferred deeplink with appLinkData:" + appLinkData);
        boolean isFbTarget = (appLinkData != null);
        String fbUserId = null;

        if (isFbTarget) {
            Uri targetUrl = appLinkData.getTargetUri();
            Logger.debug(TAG, "onDeferredAppLinkDataFetched targetUri:" + targetUrl);

            handleDeeplink(targetUrl);

            // The rffrid query parameter goes into the session data only on the first app open.
            // FIRST_APP_OPEN_NEW_FLAG counts as true when it was never written.
            if (targetUrl != null && isFirstAppOpen()) {
                fbUserId = targetUrl.getQueryParameter("rffrid");
            }
        }

        // Session data is sent in both cases, with a null id when there was no Facebook link or it
        // was not the first open.
        tracker.sendSessionData(activity, fbUserId);

        if (isFbTarget) {
            runPendingCallbacks();
        } else {
            tracker.setCallback(tuneCallback);
        }
    }

    private DeferredDeeplinkListener tuneCallback = new DeferredDeeplinkListener() {
        @Override
        public void onDeeplinkFound(String deeplink) {
            Uri targetUri = Uri.parse(deeplink);
            Logger.debug(TAG, "Tune deferred deeplink with targetUri:" + targetUri);
            handleDeeplink(targetUri);
            runPendingCallbacks();
            // The Tune listener is cleared after either outcome so it is not called again.
            Tune.getInstance().setDeeplinkListener(null);
        }

        // Without a Tune deferred deep link, Button is asked for one next.
        @Override
        public void onDeeplinkFailed(String errorMsgString) {
            checkUseButtonDeeplink();
            Tune.getInstance().setDeeplinkListener(null);
        }
    };


    /**
     * Sets up Tune again without repeating the Facebook fetch.
     */
    public void resumeTracking() {
        tracker.initTune();
    }

    private void checkUseButtonDeeplink() {

        Button.checkForDeepLink(activity, new Button.DeepLinkListener() {

            @Override
            public void onNoDeepLink() {
                runPendingCallbacks();
            }

            @Override
            public void onDeepLink(Intent intent) {
                Uri targetUrl = intent.getData();
                Logger.debug(TAG, "UseButton deferred deeplink with targetUri:" + targetUrl);
                handleDeeplink(targetUrl);
                runPendingCallbacks();
            }
        });
    }


    private void handleDeeplink(Uri targetUri) {
        // A null uri is ignored and leaves the router and the launch flag unchanged. setUrl parses
        // the url into the router's models right away.
        if (targetUri != null) {
            activity.getStartupPresenter().getDeeplinkRouter().setUrl(targetUri.toString());
            activity.setDeepLinkLaunch(true);
        }
    }


    private void runPendingCallbacks() {
        // Tasks run in list order on the calling thread. Null entries are skipped, and a failing
        // task is logged while the rest still run.
        if (activity.getPreloadTasks() != null) {
            // If we have tasks waiting, we execute them here
            for (Callable<Void> preloadTask : activity.getPreloadTasks()) {
                if (preloadTask != null) {
                    try {
                        preloadTask.call();
                    } catch (Exception e1) {
                        Logger.errorWithThrowable(TAG, "Cannot move forward after remote init...", e1);
                    }
                }
            }
        }
    }

    /**
     * Returns true when the preference has never been written.
     */
    private boolean isFirstAppOpen() {
        return AppPreferences.getInstance().getBoolean(PreferenceKey.FIRST_APP_OPEN_NEW_FLAG, activity.getApplicationContext(), true);
    }

}
