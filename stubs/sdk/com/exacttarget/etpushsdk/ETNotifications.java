package com.exacttarget.etpushsdk;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

/**
 * Stand-in for the ExactTarget ETPush SDK (no registry serves it): holds the app's launch intent
 * and notification builder hooks and gives the default builder for a push payload.
 */
public class ETNotifications {

    private static final String KEY_ALERT = "alert";
    private static final String KEY_TITLE = "title";

    private static ETNotificationLaunchIntent notificationLaunchIntent;
    private static ETNotificationBuilder notificationBuilder;

    public static void setNotificationLaunchIntent(ETNotificationLaunchIntent launchIntent) {
        notificationLaunchIntent = launchIntent;
    }

    public static void setNotificationBuilder(ETNotificationBuilder builder) {
        notificationBuilder = builder;
    }

    public static NotificationCompat.Builder setupNotificationBuilder(Context context, Bundle bundle) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setContentTitle(bundle.getString(KEY_TITLE, context.getApplicationInfo().loadLabel(context.getPackageManager()).toString()));
        builder.setContentText(bundle.getString(KEY_ALERT));
        builder.setAutoCancel(true);
        return builder;
    }
}
