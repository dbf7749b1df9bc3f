/*
 * Keeps a single daily alarm at 10:00 local time scheduled or cancelled in response to app and
 * system events. Each static starter sends an intent with one marker extra, and onHandleIntent
 * maps it to an action. Login schedules the alarm; logoff cancels it; alarm and boot reschedule
 * only when notifications are enabled; auto-login and time changes schedule or cancel depending on
 * that check. The alarm broadcasts to LocalNotificationBroadcastReceiver through a PendingIntent
 * with request code 1 that is rebuilt identically each time, so a new schedule replaces the old
 * alarm and cancelAlarm matches it. isNotificationsEnabled is also read by the display service.
 */
package com.norbevia.android.modules.notification.local;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.norbevia.android.logging.Logger;
import com.norbevia.android.modules.authentication.persistence.signin.check.AuthPersistenceChecker;
import com.norbevia.android.storage.UserSessionManager;
import com.norbevia.android.storage.preference.AppPreferences;

import java.util.Calendar;

public class LocalNotificationProcessorService extends IntentService {

    private static final String TAG = LocalNotificationProcessorService.class.getSimpleName();
    /**
     * All markers are prefixed with the class name. Only their presence is checked, and the
     * starters always set true.
     */
    private static final String BOOT_EXTRA = LocalNotificationProcessorService.class.getName() + ".boot";
    private static final String TIME_CHANGE_EXTRA = LocalNotificationProcessorService.class.getName() + ".time.change";
    private static final String USER_LOGIN_EXTRA = LocalNotificationProcessorService.class.getName() + ".user.login";
    private static final String USER_LOGOFF_EXTRA = LocalNotificationProcessorService.class.getName() + ".user.logoff";
    private static final String ALARM_EXTRA = LocalNotificationProcessorService.class.getName() + ".alarm";
    private static final String AUTO_LOGIN_CHANGED_EXTRA = LocalNotificationProcessorService.class.getName() + ".auto.login.changed";

    public LocalNotificationProcessorService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent does nothing.
        if (intent != null) {
            // The first matching marker in this order wins. Each starter sets exactly one.
            if (intent.hasExtra(USER_LOGIN_EXTRA)) {
                Logger.debug("LocalNotificationProcessorService", "Local notification processing started for user login");
                // Login schedules without checking isNotificationsEnabled, unlike the alarm and
                // boot paths.
                scheduleNextAlarm();
            } else if (intent.hasExtra(USER_LOGOFF_EXTRA)) {
                Logger.debug("LocalNotificationProcessorService", "Local notification processing started for user log off");
                cancelAlarm();
            } else if (intent.hasExtra(ALARM_EXTRA)) {
                Logger.debug("LocalNotificationProcessorService", "Local notification processing started for alarm processed");
                handleAlarm();
            } else if (intent.hasExtra(AUTO_LOGIN_CHANGED_EXTRA)) {
                Logger.debug("LocalNotificationProcessorService", "Local notification processing started for auto login changed");
                handleSettingsChanged();
            } else if (intent.hasExtra(BOOT_EXTRA)) {
                Logger.debug("LocalNotificationProcessorService", "Local notification processing started for boot");
                // Alarms set with AlarmManager do not survive a reboot, so boot re-arms the alarm
                // through the same path as a fired alarm.
                handleAlarm();
            } else if (intent.hasExtra(TIME_CHANGE_EXTRA)) {
                Logger.debug("LocalNotificationProcessorService", "Local notification processing started for time change");
                // A clock or time-zone change is treated as a settings change, so 10:00 is
                // recomputed against the new clock.
                handleSettingsChanged();
            }
        }
    }

    public static void startForTimeChange(Context context) {
        Intent intent = new Intent(context, LocalNotificationProcessorService.class);
        intent.putExtra(TIME_CHANGE_EXTRA, true);
        context.startService(intent);
    }

    public static void startForUserLogin(Context context) {
        Intent intent = new Intent(context, LocalNotificationProcessorService.class);
        intent.putExtra(USER_LOGIN_EXTRA, true);
        context.startService(intent);
    }

    public static void startForUserLogoff(Context context) {
        Intent intent = new Intent(context, LocalNotificationProcessorService.class);
        intent.putExtra(USER_LOGOFF_EXTRA, true);
        context.startService(intent);
    }

    public static void startForAutoLoginChanged(Context context) {
        Intent intent = new Intent(context, LocalNotificationProcessorService.class);
        intent.putExtra(AUTO_LOGIN_CHANGED_EXTRA, true);
        context.startService(intent);
    }

    /**
     * Package-private, unlike the public starters above.
     */
    static void startForAlarm(Context context) {
        Intent intent = new Intent(context, LocalNotificationProcessorService.class);
        intent.putExtra(ALARM_EXTRA, true);
        context.startService(intent);
    }

    static void startForBoot(Context context) {
        Intent intent = new Intent(context, LocalNotificationProcessorService.class);
        intent.putExtra(BOOT_EXTRA, true);
        context.startService(intent);
    }

    static boolean isNotificationsEnabled(Context context) {
        boolean hasStoredUser = UserSessionManager.getInstance().hasStoredUser(context);
        boolean isAutoLoggedIn = AuthPersistenceChecker.isAutoSignInEnabled(context);
        // An unset push preference counts as enabled.
        boolean pushEnabled =
                AppPreferences.getInstance().getBoolean(AppPreferences.PreferenceKey.PUSH_NOTIFICATION_ENABLED, context, true);
        // All three conditions must hold: auto sign-in, a stored user and push enabled.
        return isAutoLoggedIn && hasStoredUser && pushEnabled;
    }

    private void handleSettingsChanged() {
        if (isNotificationsEnabled(getApplicationContext())) {
            scheduleNextAlarm();
        } else {
            cancelAlarm();
        }
    }

    private void handleAlarm() {
        if (isNotificationsEnabled(getApplicationContext())) {
            // When notifications are disabled no new alarm is set, but the current one is not
            // cancelled either.
            scheduleNextAlarm();
        }
    }

    private void scheduleNextAlarm() {
        Calendar tenAm = Calendar.getInstance();
        tenAm.set(Calendar.HOUR_OF_DAY, 10);
        tenAm.set(Calendar.MINUTE, 0);
        tenAm.set(Calendar.SECOND, 0);
        tenAm.set(Calendar.MILLISECOND, 0);
        Calendar now = Calendar.getInstance();
        // Past 10:00 today, so schedule for 10:00 tomorrow
        if (now.after(tenAm)) {
            tenAm.add(Calendar.DAY_OF_YEAR, 1);
        }
        AlarmManager alarmManager = (AlarmManager) getApplicationContext().getSystemService(ALARM_SERVICE);
        PendingIntent pendingIntent = createAlarmPendingIntent();
        // Below API 23 set() is used; from API 23 setExactAndAllowWhileIdle is used so the alarm
        // can fire during Doze.
        if (Build.VERSION.SDK_INT < 23) {
            alarmManager.set(AlarmManager.RTC_WAKEUP, tenAm.getTimeInMillis(), pendingIntent);
        } else {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, tenAm.getTimeInMillis(), pendingIntent);
        }
    }

    private PendingIntent createAlarmPendingIntent() {
        Intent alarmIntent = new Intent(getApplicationContext(), LocalNotificationBroadcastReceiver.class);
        // FLAG_UPDATE_CURRENT with the same component and request code returns the matching
        // PendingIntent. Setting an alarm with it replaces any pending alarm, and cancel removes
        // it.
        return PendingIntent.getBroadcast(getApplicationContext(), 1, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private void cancelAlarm() {
        PendingIntent pendingIntent = createAlarmPendingIntent();
        AlarmManager alarmManager = (AlarmManager) getApplicationContext().getSystemService(ALARM_SERVICE);
        // Cancelling when no alarm is pending has no effect.
        alarmManager.cancel(pendingIntent);
    }
}
