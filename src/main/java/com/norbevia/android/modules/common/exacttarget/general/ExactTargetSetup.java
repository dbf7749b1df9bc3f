/*
 * Sets up the ETPush SDK and, once it reports ready, installs custom handlers for notification
 * taps and appearance. settingUpDataForExactTarget must run first: it registers this object on the
 * SDK's EventBus and starts initialization. The SDK then delivers ReadyAimFireInitCompletedEvent
 * to onEvent, which installs the handlers only on success. Either way, onEvent unregisters this
 * object afterward.
 */
package com.norbevia.android.modules.common.exacttarget.general;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.exacttarget.etpushsdk.ETException;
import com.exacttarget.etpushsdk.ETNotificationBuilder;
import com.exacttarget.etpushsdk.ETNotificationLaunchIntent;
import com.exacttarget.etpushsdk.ETNotifications;
import com.exacttarget.etpushsdk.ETPush;
import com.exacttarget.etpushsdk.ETPushConfig;
import com.exacttarget.etpushsdk.event.ReadyAimFireInitCompletedEvent;
import com.exacttarget.etpushsdk.util.EventBus;
import com.norbevia.android.R;
import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.logging.Logger;
import com.norbevia.android.modules.common.app.HotelsAndroidApplication;
import com.norbevia.android.modules.common.googleapi.PlayServicesChecker;
import com.norbevia.android.util.DeeplinkParser;
import com.norbevia.android.util.ValueChecks;

public class ExactTargetSetup {

    /**
     * Equal to android.util.Log.DEBUG; applied only to debuggable builds.
     */
    private static final int LOG_LEVEL_DEBUG = 3;
    private static final String ET_CUSTOMKEY_DEEPLINK_URL = "deeplinkurl";
    /**
     * Used whenever a notification carries no usable deep link.
     */
    private static final String HOME_SCREEN_DEEPLINK = DeeplinkParser.DEEPLINK_URI_PREFIX + "home";

    // indexes of the app id and the access token in the configured "appId|accessToken" value
    private static final int APP_ID = 0;
    private static final int AUTH_TOKEN = 1;

    private static final String TAG = ExactTargetSetup.class.getSimpleName();


    // delivered through the EventBus once ETPush initialization has finished
    public void onEvent(ReadyAimFireInitCompletedEvent event) {
        // On failure, neither handler is installed and the SDK's defaults stay in effect.
        if (event.isReadyAimFireReady()) {
            Logger.debug(TAG, "ET was successful initialized!");

            setupNotificationLaunchIntent();

            setupNotificationBuilder();
        }

        // Unregistering happens on success or failure, so only one init event is ever handled.
        EventBus.getDefault().unregister(this);
    }

    public void settingUpDataForExactTarget(Context context) {

        // Without Play Services, nothing happens: no registration, no SDK start.
        if (PlayServicesChecker.isPlayServicesAvailable(context)) {
            // Registration must come before readyAimFire so that the completion event can reach
            // onEvent.
            EventBus.getDefault().register(this);
            final String etAppIdAndAccessToken = AppConfig.getString(ConfigKey.ET_APP_ID_AND_AUTH_KEY);
            final String gcmSenderId = AppConfig.getString(ConfigKey.GCM_SENDER_ID);

            // The value must have the form "appId|accessToken"; for example, "abc|xyz" gives an
            // app id of "abc" and a token of "xyz". The pipe is escaped because split takes a
            // regex.
            String[] etAppIdAndAccessTokenParts =  etAppIdAndAccessToken.split("\\|");
            ETPushConfig.Builder builder =
                    new ETPushConfig.Builder(HotelsAndroidApplication.getInstance())
                            .setEtAppId(etAppIdAndAccessTokenParts[APP_ID])
                            .setAccessToken(etAppIdAndAccessTokenParts[AUTH_TOKEN])
                            .setGcmSenderId(gcmSenderId).setAnalyticsEnabled(true)
                            .setPiAnalyticsEnabled(false)
                            .setLocationEnabled(false)
                            .setCloudPagesEnabled(true);


            if (isDebugApp(context)) {
                builder.setLogLevel(LOG_LEVEL_DEBUG);
            }

            // An init failure is logged and this is unregistered from the EventBus.
            try {
                ETPush.readyAimFire(builder.build());
            } catch (ETException e) {
                Logger.debug(TAG, e.getMessage());
                EventBus.getDefault().unregister(this);
            }
        }
    }

    private void setupNotificationLaunchIntent() {

        ETNotifications.setNotificationLaunchIntent(new ETNotificationLaunchIntent() {
            @Override
            public Intent setupLaunchIntent(Context context, Bundle bundle) {

                String deepLink = bundle.getString(ET_CUSTOMKEY_DEEPLINK_URL);
                if (ValueChecks.isBlankText(deepLink) || !deepLink.startsWith(DeeplinkParser.DEEPLINK_URI_PREFIX)) {
                    deepLink = HOME_SCREEN_DEEPLINK;
                }
                Intent launchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink));
                // All push extras are copied to the intent so the opened screen can read the
                // payload.
                launchIntent.putExtras(bundle);
                return launchIntent;
            }
        });
    }

    private void setupNotificationBuilder() {
        ETNotifications.setNotificationBuilder(new ETNotificationBuilder() {
            @Override
            public NotificationCompat.Builder setupNotificationBuilder(Context context, Bundle bundle) {
                // Starts from the SDK's default builder and overrides only the icons. Passing null
                // to setLargeIcon removes any large icon.
                NotificationCompat.Builder mBuilder = ETNotifications.setupNotificationBuilder(context, bundle);
                mBuilder.setSmallIcon(R.drawable.ic_stat_notify);
                mBuilder.setLargeIcon(null);
                return mBuilder;
            }
        });
    }

    private boolean isDebugApp(Context context) {
        boolean debuggable = false;
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm.getPackageInfo(context.getPackageName(), 0).applicationInfo;
            // Checks the FLAG_DEBUGGABLE bit in the package's manifest flags.
            debuggable = (0 != (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE));
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, debuggable stays false.
            Logger.debug(TAG, e.getMessage());
        }
        return debuggable;
    }

}
