/*
 * Switch listener for booking-update notifications: each toggle is first reported to
 * SettingsTracker with its new state, then applied through SettingsManager, then marked in
 * AppPreferences.
 */
package com.norbevia.android.modules.settings.common.presenter.listeners;

import android.app.Activity;
import android.widget.CompoundButton;

import com.norbevia.android.analytics.SettingsTracker;
import com.norbevia.android.modules.settings.common.SettingsManager;
import com.norbevia.android.storage.preference.AppPreferences;

public class NotificationsSwitchListener implements CompoundButton.OnCheckedChangeListener {
    private Activity activity;

    private SettingsTracker notificationsSetting;

    public NotificationsSwitchListener(Activity activity, SettingsTracker notificationsSetting) {
        this.activity = activity;
        this.notificationsSetting = notificationsSetting;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        notificationsSetting.trackBookingUpdatesNotifications(isChecked);
        SettingsManager.getInstance().setPushNotificationEnabled(activity, isChecked);
        // Always writes true, whichever way the switch moved, so the flag records only that the
        // notification state was changed at least once.
        AppPreferences.getInstance().putBoolean(AppPreferences.PreferenceKey.NOTIFICATIONS_STATE_CHANGED, Boolean.valueOf(true), activity);
    }
}
