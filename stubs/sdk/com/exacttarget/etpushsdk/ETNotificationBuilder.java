package com.exacttarget.etpushsdk;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

/**
 * Stand-in for the ExactTarget ETPush SDK (no registry serves it): builds the notification shown
 * for a push message.
 */
public interface ETNotificationBuilder {

    NotificationCompat.Builder setupNotificationBuilder(Context context, Bundle bundle);
}
