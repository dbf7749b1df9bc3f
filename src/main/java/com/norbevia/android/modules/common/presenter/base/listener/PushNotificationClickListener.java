/*
 * Handles the push-notification opt-in dialog: positive stores the preference as enabled and
 * tracks true, negative stores and tracks false. For every button, a one-off timer sends the
 * first-open event for the signed-in user five seconds later, and the first-app-open flag is
 * cleared at once.
 */
package com.norbevia.android.modules.common.presenter.base.listener;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.format.DateUtils;

import com.norbevia.android.analytics.PushNotificationTracker;
import com.norbevia.android.modules.common.exacttarget.provider.ExactTargetEventSetFactory;
import com.norbevia.android.modules.common.exacttarget.provider.ExactTargetEventWrapper;
import com.norbevia.android.storage.preference.AppPreferences;

import java.util.Timer;
import java.util.TimerTask;

public class PushNotificationClickListener implements DialogInterface.OnClickListener {

    private final Activity activity;
    private final PushNotificationTracker pushSetting;

    public PushNotificationClickListener(Activity activity, PushNotificationTracker pushSetting) {
        this.activity = activity;
        this.pushSetting = pushSetting;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case AlertDialog.BUTTON_POSITIVE:
                AppPreferences.getInstance().putBoolean(AppPreferences.PreferenceKey.PUSH_NOTIFICATION_ENABLED, true, activity);
                pushSetting.trackGlobalNotifications(true);
                break;
            case AlertDialog.BUTTON_NEGATIVE:
                AppPreferences.getInstance().putBoolean(AppPreferences.PreferenceKey.PUSH_NOTIFICATION_ENABLED, false, activity);
                pushSetting.trackGlobalNotifications(false);
                break;
            // Other buttons leave the preference unchanged but still reach the timer and the flag
            // update below.
            default:
                break;
        }

        // A Timer runs its tasks on its own background thread, so the event is sent off the thread
        // that handled the click.
        final Timer timer = new Timer();
        // The delay is 5 * 1000 ms = 5000 ms.
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                try {
                    new ExactTargetEventWrapper(activity).wrapForSignedInUser(new ExactTargetEventSetFactory(activity).createEventSet().getFirstOpenEvent()).sendEvent();
                } finally {
                    // Cancelling in finally ends the timer thread even if sending throws.
                    timer.cancel();
                }
            }
        }, 5 * DateUtils.SECOND_IN_MILLIS);

        // Written right away, before the delayed event is sent.
        AppPreferences.getInstance().putBoolean(AppPreferences.PreferenceKey.FIRST_APP_OPEN_NEW_FLAG, false, activity);
    }
}
