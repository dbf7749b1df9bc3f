/*
 * Runs the sign-out cleanup for one activity: clears user session data, starts the local
 * notification service for logoff, refreshes widgets, and ends the current session, in that order.
 */
package com.norbevia.android.modules.common.presenter.base.lifecycle;

import android.app.Activity;

import com.norbevia.android.modules.common.session.SessionManager;
import com.norbevia.android.modules.notification.local.LocalNotificationProcessorService;
import com.norbevia.android.modules.widget.update.WidgetUpdater;
import com.norbevia.android.storage.UserSessionManager;

public final class SessionCleaner {

    public static void clearSession(final Activity activity) {
        UserSessionManager.getInstance().clearOnUpdate(activity);
        LocalNotificationProcessorService.startForUserLogoff(activity);
        new WidgetUpdater().sendUpdate(activity);
        SessionManager.getInstance().endSession();
    }

}
